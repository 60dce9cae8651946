/*
 * Shows one food item taken from intent extras, lets the user change the amount eaten, and saves
 * the result. setupFoodLayout copies the extras into fields and derives totalCalorie as dietAmount
 * times foodCalorie. The text watcher recomputes that total after each valid edit of the amount
 * field. The save menu item writes through FitModeDb, then posts the same values to the server and
 * returns to HomeActivity after a success message.
 */
package in.dordevan.fitmode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.database.FitModeDb;
import in.dordevan.fitmode.util.UserPref;

import java.util.HashMap;
import java.util.Map;

public class CalorieConsumedActivity extends AppCompatActivity {
    @BindView(R.id.foodName) TextView foodName;
    @BindView(R.id.foodServiceSize) EditText foodServiceSize;
    @BindView(R.id.foodAmount) EditText foodAmount;
    @BindView(R.id.foodTotalCalorie) TextView foodTotalCalorie;
    @BindView(R.id.foodLayout)
    LinearLayout foodLayout;

    UserPref userPref;
    FitModeDb database;
    /**
     * Only edit_food makes saveData update an existing row, and any other value, null included,
     * adds a new row.
     */
    String status;
    String dietName = "";
    String selectedFoodName = "";
    String serviceSize = "";
    /**
     * Multiplies foodCalorie to give totalCalorie; for example, 2 with a foodCalorie of 150 gives
     * 300.
     */
    double dietAmount ;
    double totalCalorie , foodCalorie;

    private void  init(){
        database = new FitModeDb(this);
        userPref = new UserPref(this);
    }

    /**
     * The local update or insert runs first and does not depend on the network result, so an error
     * response leaves the local change in place and only shows a snackbar.
     */
    private void saveData(){
        if ("edit_food".equals(status))
            database.updateFood(getIntent().getStringExtra("id"),dietName,totalCalorie,dietAmount);
        else
            database.addFoodData(selectedFoodName,dietName,foodCalorie,totalCalorie,serviceSize,dietAmount, System.currentTimeMillis());
        // The dialog stays up until one of the two callbacks dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://www.api-host.example/webservice/add_calorie_consumed.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        startHomeScreen();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                showSnackBar("Something went wrong");
            }
        }){
            // Volley asks for these params when it builds the request body, and every value is
            // sent as text, so String.valueOf gives "300.0" rather than "300" for a double.
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                // The value from getEMAIL is sent as user_id.
                params.put("user_id",userPref.getEMAIL());
                params.put("calorie",String.valueOf(foodCalorie));
                params.put("food_name",selectedFoodName);
                params.put("diet_name",dietName);
                params.put("finalCalorie",String.valueOf(totalCalorie));
                params.put("food_service_size",serviceSize);
                params.put("diet_amount",String.valueOf(dietAmount));
                return params;
            }
        };
        // Each save creates a new request queue.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void setToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void setupFoodLayout() {
        // Missing string extras become null, and missing doubles fall back to 1, so with no amount
        // or calorie extras totalCalorie is 1 × 1 = 1.
        status = getIntent().getStringExtra("status");
        dietName = getIntent().getStringExtra("dietName");
        selectedFoodName = getIntent().getStringExtra("foodName");
        serviceSize = getIntent().getStringExtra("serviceSize");
        dietAmount = getIntent().getDoubleExtra("dietAmount",1);
        foodCalorie = getIntent().getDoubleExtra("foodCalorie",1);
        totalCalorie = dietAmount*foodCalorie;

        foodName.setText(selectedFoodName);
        foodServiceSize.setText(serviceSize);
        foodAmount.setText(String.valueOf(dietAmount));
        // Shows the same product that was stored in totalCalorie, formatted through the
        // total_calorie string.
        foodTotalCalorie.setText(getResources().getString(R.string.total_calorie,dietAmount*foodCalorie));
    }

    private void showSnackBar(String message){
        Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_SHORT).show();
    }

    private void startHomeScreen(){
        showSnackBar("Successfully Saved");
        // The Handler posts to the main thread's looper, and after 2000 ms the success snackbar
        // gives way to HomeActivity with CLEAR_TOP while this screen finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(CalorieConsumedActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        },2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calorie_consumed);
        ButterKnife.bind(this);
        init();
        setToolbar();
        setupFoodLayout();
        // The watcher is attached after setupFoodLayout fills the amount field, so that first
        // setText does not trigger a recalculation.
        foodAmount.addTextChangedListener(new MyTextWatcher(foodAmount));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_event, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result ;
        switch (item.getItemId()){
            case R.id.menu_save:
                // Each tap on save runs saveData again, so it writes locally and posts one more
                // time.
                saveData();
                result = true ;
                break;
            default:
                // Every other item falls through to the default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return  result ;
    }

    private class MyTextWatcher implements TextWatcher{
        /**
         * The id of the watched view picks the branch in onTextChanged, so only the foodAmount
         * field changes any values.
         */
        private View boundView ;
        public MyTextWatcher(View view){
            this.boundView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (this.boundView.getId()){
                case R.id.foodAmount:
                    // Empty text leaves dietAmount and the total at their last values; for
                    // example, clearing "2" keeps 2.
                    if (s.length() > 0){
                        try {
                            dietAmount = Double.parseDouble(String.valueOf(s));
                        } catch (NumberFormatException e) {
                            // partial input such as "." is not a number yet
                            break;
                        }
                        // Example: typing 1.5 with foodCalorie 200 sets totalCalorie to 300.0,
                        // which saveData later stores and sends.
                        totalCalorie = dietAmount * foodCalorie;
                        foodTotalCalorie.setText(getResources().getString(R.string.total_calorie,totalCalorie));
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
