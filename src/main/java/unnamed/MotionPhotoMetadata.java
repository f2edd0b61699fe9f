/*
 * Immutable Media3 metadata entry holding five longs: the photo's start position and size, its
 * presentation timestamp, and the video's start position and size. Equality needs the exact same
 * class and all five fields equal. hashCode folds the fields in declaration order, and toString
 * prints each one by name. As a Parcelable, writeToParcel and CREATOR write and read the fields in
 * one fixed order, and the two must stay matched or values land in the wrong fields.
 */
package unnamed;

import androidx.media3.common.Metadata;

public final class MotionPhotoMetadata implements Metadata.Entry {
    public final long photoStartPosition;
    public final long photoSize;
    public final long photoPresentationTimestampUs;
    public final long videoStartPosition;
    public final long videoSize;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        // Classes are compared exactly rather than with instanceof, so only another
        // MotionPhotoMetadata can be equal.
        if (MotionPhotoMetadata.class != cls) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
        if (this.photoStartPosition != motionPhotoMetadata.photoStartPosition) {
            return false;
        }
        if (this.photoSize != motionPhotoMetadata.photoSize) {
            return false;
        }
        if (this.photoPresentationTimestampUs != motionPhotoMetadata.photoPresentationTimestampUs) {
            return false;
        }
        if (this.videoStartPosition != motionPhotoMetadata.videoStartPosition) {
            return false;
        }
        return this.videoSize == motionPhotoMetadata.videoSize;
    }

    public final int hashCode() {
        // Each step adds the next field's hash to the running value and multiplies by 31. The same
        // five values in a different order therefore usually hash differently.
        int i = (Hashes.hashLong(this.photoStartPosition) + 527) * 31;
        int i1 = (Hashes.hashLong(this.photoSize) + i) * 31;
        int i2 = (Hashes.hashLong(this.photoPresentationTimestampUs) + i1) * 31;
        int i3 = (Hashes.hashLong(this.videoStartPosition) + i2) * 31;
        return Hashes.hashLong(this.videoSize) + i3;
    }

    public final String toString() {
        long j = this.photoStartPosition;
        long j2 = this.photoSize;
        long j3 = this.photoPresentationTimestampUs;
        long j4 = this.videoStartPosition;
        long j5 = this.videoSize;
        StringBuilder sb = new StringBuilder();
        sb.append("Motion photo metadata: photoStartPosition=");
        sb.append(j);
        sb.append(", photoSize=");
        sb.append(j2);
        sb.append(", photoPresentationTimestampUs=");
        sb.append(j3);
        sb.append(", videoStartPosition=");
        sb.append(j4);
        sb.append(", videoSize=");
        sb.append(j5);
        return sb.toString();
    }

    // Parcelable, as Metadata.Entry requires: the five fields in declaration order.
    @Override
    public final int describeContents() {
        // 0 means the parcel carries no file descriptors, which holds because only longs are
        // written.
        return 0;
    }

    @Override
    public final void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(this.photoStartPosition);
        dest.writeLong(this.photoSize);
        dest.writeLong(this.photoPresentationTimestampUs);
        dest.writeLong(this.videoStartPosition);
        dest.writeLong(this.videoSize);
    }

    public static final android.os.Parcelable.Creator<MotionPhotoMetadata> CREATOR =
            new android.os.Parcelable.Creator<MotionPhotoMetadata>() {
                @Override
                public MotionPhotoMetadata createFromParcel(android.os.Parcel in) {
                    // Java evaluates arguments left to right, so the five reads fill the fields in
                    // the order writeToParcel wrote them.
                    return new MotionPhotoMetadata(in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong());
                }

                @Override
                public MotionPhotoMetadata[] newArray(int size) {
                    return new MotionPhotoMetadata[size];
                }
            };
}
