// Stand-in for the passcode keypad library, which is not served here: a row of dots for the typed
// digits over a keypad of buttons 1-9, 0 and delete, up to four digits.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each key click goes to onClick, which appends the digit while fewer than four are typed or drops
 * the last one on delete, then redraws the dots and passes the whole code to the listener. A fifth
 * digit, or delete on an empty code, changes nothing and reaches no listener. The blank tenth key
 * is disabled.
 */
public class PassCodeView extends LinearLayout implements View.OnClickListener {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private static final int DIGITS = 4;
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};

    private final TextView dots;
    private final List<Button> keys = new ArrayList<Button>();
    private String passCode = "";
    private TextChangeListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextSize(32);
        addView(dots);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setEnabled(!KEYS[i].isEmpty());
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            keys.add(key);
        }
        showDots();
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        if (key.equals("⌫")) {
            if (passCode.isEmpty()) {
                return;
            }
            passCode = passCode.substring(0, passCode.length() - 1);
        } else if (passCode.length() < DIGITS) {
            passCode += key;
        } else {
            return;
        }
        showDots();
        if (listener != null) {
            listener.onTextChanged(passCode);
        }
    }

    private void showDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < DIGITS; i++) {
            text.append(i < passCode.length() ? '●' : '○');
        }
        dots.setText(text);
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public String getPassCodeText() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
        showDots();
    }

    /** A wrong code: the dots turn red and the typed digits are cleared for the next try. */
    public void setError(boolean error) {
        dots.setTextColor(error ? Color.RED : Color.BLACK);
        if (error) {
            setPassCode("");
        }
    }

    public void setTypeFace(Typeface typeFace) {
        for (Button key : keys) {
            key.setTypeface(typeFace);
        }
    }

    public void setKeyTextColor(int colorRes) {
        for (Button key : keys) {
            key.setTextColor(getResources().getColor(colorRes));
        }
    }
}
