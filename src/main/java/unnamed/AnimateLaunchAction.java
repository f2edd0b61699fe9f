/*
 * Starts an animation run from a frame time. It takes that time as a boxed Long, builds an
 * AnimationRun from the stored initial value, the velocity vector and the model's type converter
 * and target, and steps the run once through FrameStepper. It then stores the run in resultHolder,
 * so code holding that Owner can reach it afterwards.
 */
package unnamed;

public final class AnimateLaunchAction
implements BoxWriter {
    public final Owner resultHolder;
    public final Object key;
    public final AnimationModel clock;
    public final VectorValue valueConverter;
    public final DecayCurve finishCallback;
    public final float durationScale;
    public final BoxWriter onFinished;

    public AnimateLaunchAction(Owner resultHolder, Object key, AnimationModel clock, VectorValue valueConverter, DecayCurve finishCallback, float durationScale, BoxWriter onFinished) {
        this.resultHolder = resultHolder;
        this.key = key;
        this.clock = clock;
        this.valueConverter = valueConverter;
        this.finishCallback = finishCallback;
        this.durationScale = durationScale;
        this.onFinished = onFinished;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a boxed Long; any other type throws ClassCastException here.
        long frameTime = (Long) object;
        AnimationModel animation = this.clock;
        StatePair statePair = animation.typeConverter();
        Object target = animation.targetValue();
        DecayCurve decayCurve = this.finishCallback;
        // The cancel action wraps the same decayCurve that doFrame receives, created with kind 1.
        CancelAction cancelAction = new CancelAction(decayCurve, (byte) 1);
        Object initial = this.key;
        VectorValue velocity = this.valueConverter;
        AnimationRun run = new AnimationRun(initial, statePair, velocity, frameTime, target, frameTime, cancelAction);
        FrameStepper.doFrame(run, frameTime, this.durationScale, animation, decayCurve, this.onFinished);
        // The run is stored only after doFrame returns, so a holder reading value sees a run that
        // has already been stepped once.
        this.resultHolder.value = run;
        return j14.a;
    }
}
