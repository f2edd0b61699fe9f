/*
 * A single callback type whose behaviour is picked by the kind byte, holding an owner and an
 * argument that each branch casts to its own types. Kind 0 starts a block on the given scope and
 * returns a Result. Kinds 1, 2 and 4 register something (a listener, a network callback, a view)
 * and return a Pair3 of what was involved. Kind 3 drains a float accumulator into a consumer. Any
 * other kind hands a composable block to a deferred state once its view's lifecycle allows.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class SuspendActionBlock implements u71 {
    public final Object argument;
    public final byte kind;
    public final Object owner;

    @Override
    public final Object b(Object obj) {
        byte b = this.kind;
        j14 unit = j14.a;
        Object obj2 = this.owner;
        Object obj3 = this.argument;
        switch (b) {
            case 0: {
                ee0 coroutineScope = (ee0) obj3;
                Repository repository = (Repository) obj2;
                uo0 effectScope = (uo0) obj;
                SuspendBlock2 suspendBlock2 = new SuspendBlock2(repository, null);
                sz3.I(coroutineScope, null, he0.UNDISPATCHED, suspendBlock2, 1);
                return new Result((byte) 2);
            }
            case 1: {
                Repository repository2 = (Repository) obj2;
                Listener listener = (Listener) obj3;
                uo0 effectScope2 = (uo0) obj;
                repository2.listeners.add(listener);
                return new Pair3(repository2, listener, (byte) 8);
            }
            case 2: {
                Context context = (Context) obj3;
                ga2 mutableState = (ga2) obj2;
                uo0 effectScope3 = (uo0) obj;
                effectScope3.getClass();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                NetworkCallback networkCallback = new NetworkCallback(mutableState, context);
                // getSystemService may return null, and then nothing is registered. A registration
                // error is swallowed as well. In both cases the callback is still returned in the
                // pair.
                if (connectivityManager != null) {
                    try {
                        connectivityManager.registerDefaultNetworkCallback(networkCallback);
                    } catch (Throwable unused) {
                    }
                }
                return new Pair3(effectScope3, connectivityManager, networkCallback);
            }
            case 3: {
                FloatHolder floatHolder = (FloatHolder) obj3;
                u71 consumer = (u71) obj2;
                ((Long) obj).getClass();
                // The value is read and reset before it is passed on, so each amount is delivered
                // once; e.g. 2.5 is sent to the consumer and the holder returns to 0.
                float value = floatHolder.value;
                floatHolder.value = 0.0F;
                consumer.b(Float.valueOf(value));
                return unit;
            }
            case 4: {
                ViewHolder viewHolder = (ViewHolder) obj3;
                View view = (View) obj2;
                uo0 effectScope4 = (uo0) obj;
                viewHolder.attach(view);
                return new Pair3(viewHolder, view, (byte) 10);
            }
            default: {
                sa4 deferredState = (sa4) obj3;
                m80 composableBlock = (m80) obj2;
                r90 viewScope2 = (r90) obj;
                // Once deferredState.k is set, this branch does nothing.
                if (!deferredState.k) {
                    xu1 internalScopeState = viewScope2.d();
                    View view2 = viewScope2.a;
                    av1 lifecycle = internalScopeState.g();
                    deferredState.m = composableBlock;
                    // On the first call the lifecycle must be taken on the view's handler thread.
                    // From another looper, the registration is posted to the view. Otherwise the
                    // lifecycle is stored in l and passed to lifecycle.a at once.
                    if (deferredState.l == null) {
                        if (!Intrinsics.areEqual(Looper.myLooper(), view2.getHandler().getLooper())) {
                            view2.post(new RunnableTask(deferredState, lifecycle, (byte) 28));
                        } else {
                            deferredState.l = lifecycle;
                            lifecycle.a(deferredState);
                        }
                    } else if (lifecycle.i.compareTo(pu1.CREATED) >= 0) {
                        ma0 composition = deferredState.j;
                        Callback callback = new Callback(deferredState, viewScope2, composableBlock, (byte) 21);
                        composition.A(new m80(-1723985096, true, callback));
                    }
                }
                return unit;
            }
        }
    }

    public SuspendActionBlock(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.argument = obj;
        this.owner = obj2;
    }

    public SuspendActionBlock(Repository repository, Listener listener) {
        this.kind = (byte) 1;
        this.owner = repository;
        this.argument = listener;
    }
}
