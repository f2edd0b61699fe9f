/*
 * Value object holding four strings that describe a client; equals, hashCode and toString all use
 * every one of them.
 */
package unnamed;

public final class SupportInfo {
    public final String edition;
    public final String os;
    public final String device;
    public final String language;

    public SupportInfo(String edition, String os, String device, String language) {
        // getClass acts as a null check on edition only; equals calls equals on os, device and
        // language directly, so a null in any of those throws there.
        edition.getClass();
        this.edition = edition;
        this.os = os;
        this.device = device;
        this.language = language;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof SupportInfo) {
                SupportInfo supportInfo = (SupportInfo) object;
                if (FlowUtils.equalsNullable(this.edition, supportInfo.edition) && this.os.equals(supportInfo.os) && this.device.equals(supportInfo.device) && this.language.equals(supportInfo.language)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int n2 = this.edition.hashCode();
        // Combines edition, a fixed constant, os and device with multiplier 31, then adds
        // language's hash.
        int mixed = HashMixer.mixString(HashMixer.mixString((n2 * 31 + 1900698389) * 31, 31, this.os), 31, this.device);
        return this.language.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        // The output is labelled SupportClient and contains a fixed appVersion entry that is not a
        // field of this class.
        return HashMixer.appendAndBuild(ComposerHelper.builderOf("SupportClient(edition=", this.edition, ", appVersion=1.0.330, os=", this.os, ", device="), this.device, ", language=", this.language, ")");
    }
}
