/*
 * Shows a spinner of department names whose first entry is only a prompt, and records the position
 * the user picks. When the button is pressed, that position is mapped to a fixed array of
 * recipient addresses. A plain-text send intent with a fixed subject and body, addressed to that
 * array, is then handed to a chooser. The spinner listener writes the stored position and the
 * click handler reads it, so the order of the categories list must match the numbered branches in
 * setToMailId.
 */
package com.norratra.manojtiwari.admin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.norratra.manojtiwari.R;
import com.norratra.manojtiwari.checkandvalidation.Validation;

import java.util.ArrayList;
import java.util.List;

public class MailTest extends AppCompatActivity {
    private Spinner spinner;
    private Button btnTest;
    /**
     * Stays false until the first onItemSelected callback arrives. After that, every later
     * selection is copied into spinPosition.
     */
    private boolean sendMail = false;
    /**
     * Holds the index into categories, where 0 is the prompt entry. It keeps its default of 0
     * until the user picks another item, so pressing the button early shows the toast and sends
     * nothing.
     */
    private int spinPosition = 0;

    String[] TO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_test);
        btnTest = (Button) findViewById(R.id.btnTest);
        spinner = (Spinner) findViewById(R.id.spinner);
        // Index i here must line up with branch i in setToMailId. For example, index 5 is the
        // election department and maps to a single address, so inserting or reordering entries
        // means renumbering every branch there.
        List<String> categories = new ArrayList<String>();
        categories.add("कृपया सम्बंधित विभाग चुने");
        categories.add("राजस्व विभाग");
        categories.add("अभियोजन विभाग");
        categories.add("बेसिक शिक्षा अधिकारी विभाग");
        categories.add("विकास विभाग");
        categories.add("निर्वाचन विभाग");
        categories.add("खान विभाग");
        categories.add("खेल विभाग");
        categories.add("सेवा योजन विभाग");
        categories.add("एन आई सी विभाग");
        categories.add("कोषागार विभाग");
        categories.add("आबकारी विभाग");
        categories.add("डायट विभाग");
        categories.add("खंड विकास 1");
        categories.add("खंड विकास 2");
        categories.add("खंड विकास 3");
        categories.add("खंड विकास 4");


        // Uses the app's spinner_item layout for each row. The adapter reads categories directly,
        // so this list supplies every spinner position.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, categories);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // The first callback only flips the flag and does not store its position, so spinPosition
        // keeps its default of 0 at that point.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first call comes from the initial layout, not from the user
                if (sendMail)
                    spinPosition = position;
                else
                    sendMail = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the position stored by the last counted selection, not on whatever the
                // spinner shows at the moment of the click.
                setToMailId(spinPosition);
            }
        });
    }

    /**
     * Position 0 shows a toast and sends nothing. Positions 1 to 16 each build their own local
     * recipient array and call sendMail once. Any other value falls through both chains and does
     * nothing.
     */
    private void setToMailId(int position) {
        if (position == 0)
            Validation.showToast(this, "Please select department to send mail");
        else if (position == 1) {
            spinPosition = position;
        } else if (position == 2) {
            spinPosition = position;
        } else if (position == 3) {
            spinPosition = position;
        } else if (position == 4) {
            spinPosition = position;
        } else if (position == 5) {
            spinPosition = position;
        } else if (position == 6) {
            spinPosition = position;
        } else if (position == 7) {
            spinPosition = position;
        } else if (position == 8) {
            spinPosition = position;
        } else if (position == 9) {
            spinPosition = position;
        } else if (position == 10) {
            spinPosition = position;
        } else if (position == 11) {
            spinPosition = position;
        } else if (position == 12) {
            spinPosition = position;
        } else if (position == 13) {
            spinPosition = position;
        } else if (position == 14) {
            spinPosition = position;
        } else if (position == 15) {
            spinPosition = position;
        } else if (position == 16) {
            spinPosition = position;
        }
        // Each branch declares a local TO array that hides the field of the same name, so the
        // field is not changed here.
        if (position != 0) {
            if (position == 1) {
                // All six addresses are passed in one array, so they become recipients of a single
                // message rather than six separate sends.
                String[] TO = {"revenue.office1@mail.example", "revenue.office2@mail.example", "revenue.office3@mail.example",
                        "revenue.office4@mail.example", "revenue.office5@mail.example", "revenue.office6@mail.example"};
                sendMail(TO);
            } else if (position == 2) {
                String[] TO = {"prosecution.office1@mail.example", "prosecution.office2@mail.example", "prosecution.office3@mail.example"};
                sendMail(TO);
            } else if (position == 3) {
                String[] TO = {"education.office1@mail.example", "education.office2@mail.example", "education.office3@mail.example"};
                sendMail(TO);
            } else if (position == 4) {
                String[] TO = {"development.office1@mail.example", "development.office2@mail.example"};
                sendMail(TO);
            } else if (position == 5) {
                String[] TO = {"election.office1@mail.example"};

                sendMail(TO);
            } else if (position == 6) {
                String[] TO = {"mining.office1@mail.example"};
                sendMail(TO);
            } else if (position == 7) {
                String[] TO = {"sports.office1@mail.example"};
                sendMail(TO);
            } else if (position == 8) {
                // Both entries are the same string, so the array holds two elements but only one
                // distinct recipient.
                String[] TO = {"employment.office1@mail.example", "employment.office1@mail.example"};
                sendMail(TO);
            } else if (position == 9) {
                String[] TO = {"nic.office1@mail.example","prosecution.office2@mail.example","prosecution.office4@mail.example"};
                sendMail(TO);
            } else if (position == 10) {
                String[] TO = {"treasury.office1@mail.example", "treasury.office2@mail.example"};
                sendMail(TO);
            } else if (position == 11) {
                String[] TO = {"excise.office1@mail.example"};
                sendMail(TO);
            } else if (position == 12) {
                String[] TO = {"diet.office1@mail.example", "diet.office2@mail.example"};
                sendMail(TO);
            } else if (position == 13) {
                String[] TO = {"-block.office1@mail.example"};
                sendMail(TO);
            } else if (position == 14) {
                String[] TO = {"block.office2@mail.example"};
                sendMail(TO);
            } else if (position == 15) {
                String[] TO = {"block.office3@mail.example"};
                sendMail(TO);
            } else if (position == 16) {
                String[] TO = {"block.office4@mail.example"};
                sendMail(TO);
            }
        }
    }

    /**
     * Builds a single ACTION_SEND intent for the whole recipient array and lets the user pick
     * which app handles it.
     */
    private void sendMail(String[] to) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        // In Android, calling setType clears data set earlier by setData, so the intent is matched
        // by its text/plain MIME type.
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL takes a String array, and every element is placed in the message's To field.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Test Email");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello dosto this is bulk email testing");

        try {
            // Wrapping the intent in a chooser makes the system show the app picker each time
            // instead of using a saved default.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            // Only ActivityNotFoundException is caught. In that case the user sees this short
            // toast and the activity stays open.
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }
}
