/*
 * Renders JTable cells by right-aligning BigDecimal, Float and Double values with grouped,
 * up-to-two-decimal formatting, then turns the row's text red when its column 8 value exceeds its
 * column 5 value.
 */
package renderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class BelowMinimumRenderer extends DefaultTableCellRenderer {
    /**
     * Groups thousands and keeps at most two decimals, so 1234.567 shows as "1,234.57".
     */
    DecimalFormat format  = new DecimalFormat( "#,##0.##" );
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

       

        super.getTableCellRendererComponent(table,
                value, isSelected, hasFocus, row, column);

        if(value instanceof  BigDecimal){

            String strAmount=format.format(((BigDecimal) value).doubleValue());

            this.setHorizontalAlignment(SwingConstants.RIGHT);
            this.setText(strAmount);

        }

        if(value instanceof  Float){

            String strAmount=format.format(((Float) value).doubleValue());

            this.setHorizontalAlignment(SwingConstants.RIGHT);
            this.setText(strAmount);

        }

        if(value instanceof  Double){

            String strAmount=format.format(value);

            this.setHorizontalAlignment(SwingConstants.RIGHT);
            this.setText(strAmount);

        }

        // Small negatives such as -0.001 round to "-0" under this format and are shown as "0".
        if(this.getText().equals("-0")){
            this.setText("0");
        }
       

        // One renderer instance paints every cell, so the colour is reset on each call or an
        // earlier red would carry over.
        if (isSelected) {	
            setForeground(table.getSelectionForeground());
        } else{
            setForeground(table.getForeground());
        }

        // Show the row in red when the value in column 8 exceeds the one in column 5
        try {
            // Both cells must hold a Double; another type, or null in column 5, throws, the
            // message is printed and the colour set above stays.
            if (table.getValueAt(row, 8) != null && (Double) table.getValueAt(row, 8) > (Double) table.getValueAt(row, 5)) {
                setForeground( Color.red );
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
      

        return this;
    }
}
