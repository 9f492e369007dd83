/*
 * Shows the activity_bottom layout and closes the screen when its root view is tapped.
 */
package com.briveto.comm.ui;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.briveto.base.ui.base.BaseActivity;
import com.briveto.comm.R;
import com.briveto.comm.R2;

public class BottomActivity extends BaseActivity {

    @BindView(R2.id.root)
    ConstraintLayout root;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bottom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping anywhere on the root finishes the activity; root must already be bound at this
        // point, or this call throws.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
