/*
 * Value holder for the TV sign-in screen: the model plus an optional QR string and address. equals
 * and hashCode cover all three fields, and only qr and address may be null.
 */
package unnamed;

public final class TvSignInUi {
    public final TvSignInModel model;
    public final String qr;
    public final String address;

    public TvSignInUi(TvSignInModel tvSignInModel, String str, String str2) {
        this.model = tvSignInModel;
        this.qr = str;
        this.address = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvSignInUi)) {
            return false;
        }
        TvSignInUi tvSignInUi = (TvSignInUi) obj;
        if (!this.model.equals(tvSignInUi.model) || !FlowUtils.equalsNullable(this.qr, tvSignInUi.qr) || !FlowUtils.equalsNullable(this.address, tvSignInUi.address)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier: the model hash times 31, plus the qr hash, all times 31,
        // plus the address hash, with 0 for each null string.
        int iHashCode = this.model.hashCode() * 31;
        String str = this.qr;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.address;
        return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TvSignInUi(model=");
        sb.append(this.model);
        sb.append(", qr=");
        sb.append(this.qr);
        sb.append(", address=");
        return ComposerHelper.finish(sb, this.address, ")");
    }
}
