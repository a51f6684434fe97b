/*
 * Builds its rating form in code and reads the order from the intent. On submit it sends the star
 * count and the trimmed comment through ServerApi.OrderApi.appraiseOrder. The button stays
 * disabled while the request runs: success shows the server's message and closes the screen, while
 * an error shows the message and enables the button again so the user can retry. The list and
 * single-order callbacks of OrderCallBack are left empty; only success and error act here.
 */
package cn.landania.app.ui.branch.evaluate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.ServerApi;

import java.util.ArrayList;

/**
 * Rates a received order: a service score of one to five stars and a comment, sent with
 * ServerApi.OrderApi.appraiseOrder. The "order" extra holds the order; the screen closes once the
 * rating is saved.
 */
public class EvaluateActivity extends BaseActivity {

    private Order order;
    private RatingBar scoreBar;
    private EditText contentInput;
    private Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getIntent().getSerializableExtra("order");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = new TextView(this);
        titleText.setText("评价");
        content.addView(titleText);
        scoreBar = new RatingBar(this);
        // Five stars in whole steps, starting at a full five, so getRating sends a whole-number
        // score unless the user changes it.
        scoreBar.setNumStars(5);
        scoreBar.setStepSize(1);
        scoreBar.setRating(5);
        content.addView(scoreBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentInput = new EditText(this);
        contentInput.setHint("说说您的评价");
        contentInput.setMinLines(4);
        content.addView(contentInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        submitButton = new Button(this);
        submitButton.setText("提交评价");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submitButton);
        setContentView(content);
    }

    private void submit() {
        // Without an "order" extra there is nothing to rate, so the screen closes without sending
        // a request.
        if (order == null) {
            finish();
            return;
        }
        // Disabled first so a second tap cannot send the same rating again while the first request
        // is still pending.
        submitButton.setEnabled(false);
        // The comment is trimmed, so input made only of spaces is sent as an empty string.
        ServerApi.OrderApi.appraiseOrder(this, order, scoreBar.getRating(), contentInput.getText().toString().trim(),
                new ServerApi.OrderCallBack() {
                    @Override
                    public void success(String msg) {
                        Toast.makeText(EvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void error(String msg) {
                        submitButton.setEnabled(true);
                        Toast.makeText(EvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOrders(ArrayList<Order> orders) {
                    }

                    @Override
                    public void onOrder(Order order) {
                    }
                });
    }
}
