package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** The signed-in account as the cloud API describes it ("me"): id, name, e-mail, plan, storage, price, subscription and any block. */
public final class User {
    public final String id;
    public final String userName;
    public final String email;
    public final PlanInfo plan;
    public final StorageInfo storage;
    public final Price price;
    public final SubscriptionDetails subscription;
    public final BlockInfo block;

    /** Built by UserSerializer: bit i of seen is set when element i was read; id, plan, storage and price are required. */
    public User(int seen, String id, String userName, String email, PlanInfo plan, StorageInfo storage, Price price, SubscriptionDetails subscription, BlockInfo block) {
        if ((seen & 57) != 57) {
            PluginExceptionsKt.throwMissingFieldException(seen, 57, UserSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.userName = userName;
        this.email = email;
        this.plan = plan;
        this.storage = storage;
        this.price = price;
        this.subscription = subscription;
        this.block = block;
    }

    public static KSerializer<User> serializer() {
        return (KSerializer) UserSerializer.INSTANCE;
    }
}
