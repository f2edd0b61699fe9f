/*
 * A Handler callback whose behaviour depends on the kind byte given at construction. Kind 0 walks
 * the owner's set of holders. Any other kind routes message codes 1 to 4 to one of four listeners
 * on a ReceiverHolder.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

public final class HandlerDispatcher implements Handler.Callback {
    public final byte kind;
    public final Object target;

    @Override
    public final boolean handleMessage(Message msg) {
        switch (this.kind) {
            case 0: {
                cx1 owner = (cx1) this.target;
                ax1 iterationEvent = owner.c;
                iterationEvent.getClass();
                // The set is copy-on-write, so holders added or removed during the loop do not
                // disturb it. Each holder with c true and d false has its flags taken, b replaced
                // with a fresh value and c cleared, so it is reported once. The loop stops as soon
                // as handler.a holds a pending what=1 message.
                for (bx1 holder : (CopyOnWriteArraySet<bx1>) owner.d) {
                    if (!holder.d && holder.c) {
                        e21 flags = holder.b.b();
                        holder.b = new u90((byte) 1);
                        holder.c = false;
                        iterationEvent.c(holder.a, flags);
                    }
                    no3 handler = owner.b;
                    handler.getClass();
                    if (handler.a.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            }
            default: {
                ReceiverHolder receiverHolder = (ReceiverHolder) this.target;
                int i = msg.what;
                if (i == 1) {
                    ((OnFirstListener) receiverHolder.first).onEvent();
                } else if (i == 2) {
                    ((OnSecondListener) receiverHolder.second).onEvent();
                } else if (i == 3) {
                    ((OnThirdListener) receiverHolder.third).onEvent();
                } else {
                    // Any other code returns false, so the Handler treats the message as not
                    // handled.
                    if (i != 4) {
                        return false;
                    }
                    ((OnFourthListener) receiverHolder.fourth).onEvent();
                }
                return true;
            }
        }
    }

    public HandlerDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
