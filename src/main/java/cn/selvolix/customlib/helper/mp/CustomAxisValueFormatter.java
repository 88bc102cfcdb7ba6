/*
 * Turns chart axis numbers into labels with a unit suffix fixed at construction: whole numbers
 * ending in 月 for the month type, and one decimal ending in W for any other type value.
 */
package cn.selvolix.customlib.helper.mp;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CustomAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;
    public static int END_WITH_WAN = 1;//要显示的单位是万
    public static int END_WITH_MONTH = 0;
    private int type = END_WITH_WAN;

    public CustomAxisValueFormatter(int type) {
        this.type = type;
        // English symbols keep the decimal point and grouping separator the same whatever the
        // device locale.
        DecimalFormatSymbols symbols =  DecimalFormatSymbols.getInstance(Locale.ENGLISH);
        if(type == END_WITH_MONTH)
            mFormat = new DecimalFormat("###,###,###,##", symbols);
        else mFormat = new DecimalFormat("###,###,###,##0.0", symbols); // use one decimal
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // For example, 3 in month mode gives "3月", and 12.34 in the other mode gives "12.3W".
        if(END_WITH_MONTH == type)
            return mFormat.format(value)  + "月";
        else return mFormat.format(value)  + "W";
    }
}
