/**
 * Stand-in for ExplosionField (not served): a transparent full-screen view laid over the
 * activity's content. explode(view) shrinks and fades the view away while a burst of particles,
 * coloured from a snapshot of the view, flies out from where it was and fades over about a second.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The public ExplosionField also offers clear() and expandExplosionBound(), which this stub lacks,
 * so every burst here is drawn exactly over the view's own bounds.
 */
public class ExplosionField extends View {

    private static final long DURATION = 1024;
    private static final int GRID = 15;

    private final List<Explosion> mExplosions = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExplosionField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField explosionField = new ExplosionField(activity);
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    public void explode(final View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
            int[] own = new int[2];
            int[] location = new int[2];
            getLocationOnScreen(own);
            view.getLocationOnScreen(location);
            Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(snapshot));
            final Explosion explosion = new Explosion(snapshot, location[0] - own[0], location[1] - own[1]);
            snapshot.recycle();
            mExplosions.add(explosion);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    explosion.progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mExplosions.remove(explosion);
                    invalidate();
                }
            });
            animator.start();
        }
        // The view is shrunk and faded at once. The public library first gives it a short shake
        // and starts the fade after a small delay.
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : mExplosions) {
            float t = explosion.progress;
            for (Particle particle : explosion.particles) {
                float x = particle.x + particle.vx * t;
                float y = particle.y + particle.vy * t + 0.5f * particle.gravity * t * t;
                mPaint.setColor(particle.color);
                mPaint.setAlpha((int) (Color.alpha(particle.color) * (1f - t)));
                canvas.drawCircle(x, y, particle.radius * (1f - t * 0.5f), mPaint);
            }
        }
    }

    private class Explosion {
        final List<Particle> particles = new ArrayList<>();
        float progress;

        Explosion(Bitmap snapshot, float left, float top) {
            int width = snapshot.getWidth();
            int height = snapshot.getHeight();
            float centerX = left + width / 2f;
            float centerY = top + height / 2f;
            float spread = Math.max(width, height) * 1.5f;
            for (int i = 0; i < GRID; i++) {
                for (int j = 0; j < GRID; j++) {
                    int px = (int) ((i + 0.5f) * width / GRID);
                    int py = (int) ((j + 0.5f) * height / GRID);
                    int color = snapshot.getPixel(Math.min(px, width - 1), Math.min(py, height - 1));
                    if (Color.alpha(color) == 0) continue;
                    Particle particle = new Particle();
                    particle.color = color;
                    particle.x = left + px;
                    particle.y = top + py;
                    float dx = particle.x - centerX;
                    float dy = particle.y - centerY;
                    float distance = (float) Math.max(1, Math.hypot(dx, dy));
                    float speed = spread * (0.5f + mRandom.nextFloat());
                    particle.vx = dx / distance * speed;
                    particle.vy = dy / distance * speed - spread * 0.3f;
                    particle.gravity = spread;
                    particle.radius = Math.max(2f, Math.min(width, height) / (float) GRID * (0.5f + mRandom.nextFloat()));
                    particles.add(particle);
                }
            }
        }
    }

    private static class Particle {
        float x;
        float y;
        float vx;
        float vy;
        float gravity;
        float radius;
        int color;
    }
}
