package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;

/** The price of the Pro plan: amount in minor units and the currency code. */
public final class Price {
    public final long amount;
    public final String currency;

    /** Built by PriceCodec: bit i of seen is set when element i was read; all required. */
    public Price(int seen, long amount, String currency) {
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, PriceCodec.INSTANCE.getDescriptor());
        }
        this.amount = amount;
        this.currency = currency;
    }
}
