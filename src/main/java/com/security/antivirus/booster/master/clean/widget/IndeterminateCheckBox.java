/*
 * Stores the check box's state as a Boolean and maps it onto the platform's two-state checked flag
 * plus a faded alpha. Platform calls to setChecked and toggle are routed through setState, so the
 * stored state, the drawn look and the listener callback always change together.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Check box with a third, mixed state (null) for a group whose children are partly checked. The
 * mixed state shows as a faded tick; a tap on it checks the box. Every change of state is
 * reported to the listener.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox {
    /**
     * The value is null in the mixed state, and also before the first setState.
     */
    private Boolean state;
    private OnStateChangedListener listener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * true checked, false unchecked, null mixed.
     */
    public void setState(Boolean state) {
        // Example: null to true counts as a change, true to true does not, and false to null does.
        boolean changed = this.state == null ? state != null : !this.state.equals(state);
        this.state = state;
        // The mixed state is drawn checked, so isChecked() returns true for it; only the
        // listener's Boolean tells mixed from checked.
        super.setChecked(state == null || state);
        setAlpha(state == null ? 0.5f : 1f);
        // The listener fires only on a real change. Repeated setState calls with the same value
        // stay silent.
        if (changed && listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The platform's own calls, such as toggle on a click, land here. Calling super instead
        // would skip the stored state and the listener.
        setState(checked);
    }

    @Override
    public void toggle() {
        // From mixed or unchecked it goes to checked, and from checked to unchecked. A tap
        // therefore never returns to mixed.
        setState(state == null || !state);
    }

    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox box, Boolean state);
    }
}
