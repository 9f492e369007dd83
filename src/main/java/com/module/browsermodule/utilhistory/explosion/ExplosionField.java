package com.module.browsermodule.utilhistory.explosion;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class ExplosionField extends View {


    public interface AfterAnimationListener {

    }
    private ArrayList<ExplosionAnimator> animators = new ArrayList<>();

    private AfterAnimationListener afterAnimationListener;

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * The animators list starts empty, so a draw before any are added draws nothing. Animators that
     * have not started draw nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 遍历爆炸动画集合，也可以看出来，
        // 绘制动画的时候还是靠ExplosionAnimator的draw方法进行的
        for (ExplosionAnimator explosionAnimator : animators) {
            explosionAnimator.draw(canvas);
        }
    }

    public void setAfterAnimationListener(AfterAnimationListener afterAnimationListener) {
        this.afterAnimationListener = afterAnimationListener;
    }


}
