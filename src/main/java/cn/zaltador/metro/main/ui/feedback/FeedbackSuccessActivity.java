/*
 * Confirmation screen shown after feedback is sent. Its toolbar gets top padding in initToolbar,
 * and its button opens MainActivity_.
 */
package cn.zaltador.metro.main.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.ui.base.AppActivity;
import cn.zaltador.metro.main.ui.main.MainActivity_;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback_success_java)
public class FeedbackSuccessActivity extends AppActivity {

    @ViewById
    ConstraintLayout topLayout;
    @ViewById
    TextView submitTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {

        initToolbar();

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flags are set and this screen is not finished, so the success and feedback
                // screens remain in the back stack.
                Intent intent = new Intent(activity, MainActivity_.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        setTopPadding(topLayout);
    }
}
