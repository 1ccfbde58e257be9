package melvotor.com.footballquiz.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress view: a faint rim with a coloured arc over it and a text at its centre. The
 * arc either shows a progress in degrees or, after spin(), turns until a progress is set.
 */
public class ProgressWheel extends View {

    /**
     * Length of the turning arc and how far it moves per frame, in degrees.
     */
    private static final int SpinArcLength = 90;
    private static final int SpinStep = 10;
    private static final int FrameDelay = 20; //milliseconds

    private final Paint _rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _bounds = new RectF();
    private int _progress = 0;
    private String _text = "";
    private boolean _spinning = false;
    private int _spinStart = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;

        _rimPaint.setStyle(Paint.Style.STROKE);
        _rimPaint.setStrokeWidth(6 * density);
        _rimPaint.setColor(Color.parseColor("#55FFFFFF"));

        _barPaint.setStyle(Paint.Style.STROKE);
        _barPaint.setStrokeWidth(6 * density);
        _barPaint.setColor(Color.parseColor("#E91E63"));

        _textPaint.setTextAlign(Paint.Align.CENTER);
        _textPaint.setTextSize(24 * density);
        _textPaint.setColor(Color.WHITE);
    }

    /**
     * Shows an arc of the given degrees (0 to 360), starting at the top, and stops any spinning.
     */
    public void setProgress(int degrees) {
        _spinning = false;
        _progress = degrees;
        invalidate();
    }

    public void setText(String text) {
        _text = text;
        invalidate();
    }

    /**
     * Turns an arc round the wheel until setProgress is called.
     */
    public void spin() {
        _spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centred on the oval's edge, so the oval is inset by half of it.
        float inset = _rimPaint.getStrokeWidth() / 2;
        _bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(_bounds, 0, 360, false, _rimPaint);

        if (_spinning) {
            canvas.drawArc(_bounds, _spinStart - 90, SpinArcLength, false, _barPaint);
            // Each drawn frame asks for the next one, so the arc turns only while the wheel is drawn.
            _spinStart = (_spinStart + SpinStep) % 360;
            postInvalidateDelayed(FrameDelay);
        } else {
            canvas.drawArc(_bounds, -90, _progress, false, _barPaint);
        }

        // Text is drawn from its baseline, so it is moved down by half its height to sit centred.
        float textY = _bounds.centerY() - (_textPaint.descent() + _textPaint.ascent()) / 2;
        canvas.drawText(_text, _bounds.centerX(), textY, _textPaint);
    }
}
