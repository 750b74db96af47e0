import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import valtelin.components.JComboBoxEx;
import valtelin.components.datepicker.DatePicker;
import valtelin.dialogs.AbstractPromptDialog;
import valtelin.util.Packer;

/**
 * A prompt built from the library's parts: a choice from a JComboBoxEx and a date from a
 * DatePicker, laid out by Packer. Ok is refused until a date is picked. After the build:
 * java -cp target/classes examples/Example.java
 */
public class Example extends AbstractPromptDialog<String>
{
    private JComboBoxEx<String> cboChoice = new JComboBoxEx<String>(new String[] { "Lunch", "Dinner", "Meeting" });
    private JButton btnDate = new JButton("Pick a date...");
    private Date date = null;

    public Example()
    {
        super(null, "Book");
    }

    protected JPanel createContentPanel()
    {
        btnDate.addActionListener(e -> {
            // The picker is modal over this prompt and gives null when closed with X.
            Date picked = new DatePicker(this, (date == null) ? new Date() : date).getDate();
            if (picked != null)
            {
                date = picked;
                btnDate.setText(String.format("%tF", date));
            }
        });

        JPanel pnl = new JPanel();
        Packer pk = new Packer(pnl);
        pk.pack(cboChoice, 0, 0).fillx().inset(4, 4, 4, 4);
        pk.pack(btnDate, 0, 1).fillx().inset(0, 4, 4, 4);
        return pnl;
    }

    protected boolean validateInput()
    {
        return date != null;
    }

    protected String createValue()
    {
        return cboChoice.getSelectedObject() + " on " + String.format("%tF", date);
    }

    public static void main(String[] args)
    {
        // Prints the chosen value, or null after Cancel.
        SwingUtilities.invokeLater(() -> System.out.println(new Example().getValue()));
    }
}
