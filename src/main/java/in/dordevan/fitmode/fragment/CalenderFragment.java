/*
 * Shows a year of monthly values for one activity type as a stepped line chart, using data fetched
 * from a web service. onCreateView binds the views and calls getData with a starting year and
 * activity. The POST response goes to showMonthlyValues, which parses twelve month keys into
 * monthlyValues and maxValue and then calls setupLineChart; that method calls setData and sets the
 * left axis range. The year dialog and the activity popup each update selectedYear or activityType
 * and call getData again, so the chart is rebuilt from a new response each time. Both network
 * callbacks check getView() first, so a reply that arrives after the view is gone never reaches
 * the chart.
 */
package in.dordevan.fitmode.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import in.dordevan.fitmode.R;
import in.dordevan.fitmode.util.UserPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CalenderFragment extends Fragment {
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.month_picker)
    TextView monthPicker;
    @BindView(R.id.activity_picker)
    TextView activityPicker;

    Unbinder unbinder;

    String selectedMonth = "";
    /**
     * Holds the year wheel's value while the dialog is open. It is copied into selectedYear only
     * when Done is pressed, so Cancel leaves the charted year unchanged.
     */
    String pickedYear = "";
    String selectedYear = "";
    String activityType = "";
    /**
     * Highest monthly value from the latest parse. setupLineChart raises it by a headroom offset
     * before setting the axis range.
     */
    float maxValue = 0f;
    /**
     * Lower bound of the left axis; no shown code changes it from 0.
     */
    float minValue = 0f;
    /**
     * Twelve values in calendar order, with index 0 for January. setYAxisValues reads them by
     * index, so all twelve must be present before setData runs.
     */
    ArrayList<Float> monthlyValues;
    UserPref userPref;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calender, container, false);
        unbinder = ButterKnife.bind(this, view);
        userPref = new UserPref(getContext());
        selectedYear = "2018";
        activityType = "Calorie Burn";
        monthPicker.setText(selectedYear);
        activityPicker.setText(activityType);

        // The first fetch uses the defaults set above, so the chart stays empty until that
        // response arrives.
        getData(selectedYear, activityType);
        return view;
    }

    /**
     * Sends user_id (the stored email), activity_type and year as POST form parameters and shows a
     * progress dialog until either callback dismisses it. Each call builds its own RequestQueue
     * and replaces progressDialog with a new dialog.
     */
    private void getData(final String year, final String activityType) {
        String url = "http://www.fitness-api.example/hospital_safety_who/webservice/get_calender.php";
        progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // Parsing is skipped once the view is gone, because setupLineChart draws
                        // on the bound lineChart.
                        if (getView() != null)
                            showMonthlyValues(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (getView() != null)
                            Toast.makeText(getContext(), "Please check your connection", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userPref.getEMAIL());
                params.put("activity_type", activityType);
                params.put("year", year);

                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Pairs the twelve month labels with twelve entries indexed 0 to 11, so label i sits over
     * entry i. The dataset is labelled with the activity type, which is the text the legend shows.
     */
    private void setData() {

        ArrayList<String> xVals = setXAxisValues();

        ArrayList<Entry> yVals = setYAxisValues();

        // create a dataset labelled with the activity type
        LineDataSet dataSet = new LineDataSet(yVals, activityType);
        // Fill alpha uses a 0 to 255 scale, so 110 gives a fill about 43% opaque.
        dataSet.setFillAlpha(110);
        dataSet.setFillColor(Color.parseColor("#8bb4ca"));

        // draw dashed line
        dataSet.enableDashedLine(10f, 5f, 0f);

        // draw selection line as dashed
        dataSet.enableDashedHighlightLine(10f, 5f, 0f);
        // black lines and points
        dataSet.setColor(Color.BLACK);
        dataSet.setCircleColor(Color.BLACK);

        // line thickness and point size
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(3f);

        // draw a hole in each point circle
        dataSet.setDrawCircleHole(true);

        // draw the line as steps
        dataSet.setDrawStepped(true);

        // show values and their text size
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(9f);

        // set the filled area
        dataSet.setDrawFilled(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // Setting the data replaces any earlier series, so each new fetch redraws the chart
        // completely.
        lineChart.setData(data);
    }

    /**
     * Returns the month abbreviations in calendar order. Their positions must match the entry
     * indexes from setYAxisValues.
     */
    private ArrayList<String> setXAxisValues() {
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("JAN");
        xVals.add("FEB");
        xVals.add("MAR");
        xVals.add("APR");
        xVals.add("MAY");
        xVals.add("JUN");
        xVals.add("JUL");
        xVals.add("AUG");
        xVals.add("SEP");
        xVals.add("OCT");
        xVals.add("NOV");
        xVals.add("DEC");

        return xVals;
    }


    /**
     * Builds one entry per month, with the value from monthlyValues and the month index as the x
     * position. For example, if monthlyValues begins with 120.5, the first entry is 120.5 at x 0.
     * With fewer than twelve values, get throws IndexOutOfBoundsException.
     */
    private ArrayList<Entry> setYAxisValues() {
        ArrayList<Entry> yVals = new ArrayList<>();

        yVals.add(new Entry(monthlyValues.get(0), 0));
        yVals.add(new Entry(monthlyValues.get(1), 1));
        yVals.add(new Entry(monthlyValues.get(2), 2));
        yVals.add(new Entry(monthlyValues.get(3), 3));
        yVals.add(new Entry(monthlyValues.get(4), 4));
        yVals.add(new Entry(monthlyValues.get(5), 5));
        yVals.add(new Entry(monthlyValues.get(6), 6));
        yVals.add(new Entry(monthlyValues.get(7), 7));
        yVals.add(new Entry(monthlyValues.get(8), 8));
        yVals.add(new Entry(monthlyValues.get(9), 9));
        yVals.add(new Entry(monthlyValues.get(10), 10));
        yVals.add(new Entry(monthlyValues.get(11), 11));
        return yVals;
    }

    /**
     * Runs only after showMonthlyValues has filled monthlyValues and maxValue. It sets the data
     * first, then the legend, description, touch handling and axis range, and calls invalidate
     * last so the redraw uses every setting.
     */
    private void setupLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setBackgroundColor(Color.parseColor("#FFD4D8D9"));

        setData();


        Legend legend = lineChart.getLegend();
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        legend.setForm(Legend.LegendForm.CIRCLE);

        // Produces a description such as "Calorie Burn 2018" from the current activity and year.
        lineChart.setDescription(activityType + " " + selectedYear);
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable scaling and dragging
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);

        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();

        leftAxis.setAxisMinValue(minValue);

        // headroom above the highest value, larger for larger values
        float offset = 0f;
        // Headroom is chosen by band. A max of 740 is over 500, so the axis top becomes 790; a max
        // of 80 gets no headroom. A max of exactly 1000 gets 50, because the first test is strict.
        if (maxValue > 1000)
            offset = 100f;
        else if (maxValue > 500) {
            offset = 50f;
        } else if (maxValue > 100) {
            offset = 10f;
        }
        // Offsets do not pile up over repeated fetches, because showMonthlyValues resets maxValue
        // on every successful parse.
        maxValue += offset;
        leftAxis.calcMinMax(minValue, maxValue);
        leftAxis.setYOffset(minValue);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis shows a scale.
        rightAxis.setEnabled(false);
        // Animates the series along x for 2500 ms.
        lineChart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

        lineChart.invalidate();
    }

    /**
     * Parses a JSON object with numeric strings under the keys jan to dec, appends them in
     * calendar order and tracks the largest. A missing key or a non-numeric string stops the parse
     * and shows a toast, and setupLineChart is not called; monthlyValues keeps only the months
     * read before the failure.
     */
    private void showMonthlyValues(String response) {
        monthlyValues = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The running max starts at 0, so if every month is zero or negative, maxValue ends at
            // 0. For jan 0, feb 250 and mar 180, max goes 0, 250, 250.
            float max = 0f;

            float val = Float.parseFloat(jsonObject.getString("jan"));
            if (val > 0f)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("feb"));
            monthlyValues.add(val);
            if (val > max)
                max = val;

            val = Float.parseFloat(jsonObject.getString("mar"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("apr"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("may"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("jun"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("jul"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("aug"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("sep"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("oct"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("nov"));
            if (val > max)
                max = val;
            monthlyValues.add(val);

            val = Float.parseFloat(jsonObject.getString("dec"));
            if (val > max)
                max = val;
            monthlyValues.add(val);
            maxValue = max;
            // By this point the list holds all twelve values, because any failing month throws
            // before reaching this line.
            if (!monthlyValues.isEmpty())
                setupLineChart();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Dismisses the progress dialog so it does not outlive the view, then unbinds, which nulls the
     * bound views. Later callbacks avoid them by checking getView().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
        unbinder.unbind();
    }

    /**
     * Builds a dialog with a month wheel and a year wheel. Only Done applies the chosen year,
     * which sets the label and selectedYear and starts a new fetch.
     */
    @OnClick(R.id.month_picker)
    protected void onMonthPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.layout_month_picker, null);
        dialog.setView(dialogView);
        NumberPicker monthPick = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPick = dialogView.findViewById(R.id.year_picker);
        Button doneButton = dialogView.findViewById(R.id.done);
        Button cancelButton = dialogView.findViewById(R.id.cancel);

        final String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        // Reset on every open so it matches the month wheel's first position.
        selectedMonth = months[0];

        monthPick.setMinValue(0);
        monthPick.setMaxValue(months.length - 1);
        // Displayed values map indexes 0 to 11 to month names, so newVal in the listener indexes
        // months directly.
        monthPick.setDisplayedValues(months);
        monthPick.setWrapSelectorWheel(true);

        monthPick.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = String.valueOf(months[newVal]);
            }
        });
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String formattedDate = simpleDateFormat.format(currentTime);
        // Reads the year from the device clock. For a current year Y, the wheel runs from Y-10 to
        // Y, which is eleven positions.
        int year = Integer.parseInt(formattedDate);

        // the last ten years up to the current one
        yearPick.setMinValue(year - 10);
        yearPick.setMaxValue(year);
        yearPick.setValue(year);
        yearPick.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                pickedYear = String.valueOf(newVal);
            }
        });
        // Seeded so that pressing Done without moving the wheel applies the current year, not a
        // leftover or empty value.
        pickedYear = String.valueOf(year);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The month_picker label shows only the chosen year.
                monthPicker.setText(pickedYear);
                selectedYear = pickedYear;
                getData(selectedYear, activityType);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the activity menu anchored to its label. Choosing an item uses its title both as the
     * label text and as activity_type for a new fetch with the current year.
     */
    @OnClick(R.id.activity_picker)
    protected void onActivityPicker() {
        PopupMenu popup = new PopupMenu(getContext(), activityPicker);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.activity_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                activityPicker.setText(item.getTitle());
                activityType = String.valueOf(item.getTitle());
                getData(selectedYear, activityType);
                return true;
            }
        });

        popup.show();//showing popup menu
    }

}
