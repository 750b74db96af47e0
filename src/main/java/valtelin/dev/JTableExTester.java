package valtelin.dev;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import valtelin.components.JTableEx;

/**
 * Shows a JTableEx of a few rows in a frame; clicking a column header sorts by that column.
 */
public class JTableExTester {

    public static void main(String [] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JTableEx<String []> table = new JTableEx<String []>() {
                    public String getColumnName(int column) {
                        return new String [] { "Name", "City", "Age" }[column];
                    }

                    public int getColumnCount() {
                        return 3;
                    }

                    public Object getCellData(String [] rowObject, int column) {
                        return rowObject[column];
                    }
                };

                JFrame frame = new JFrame("JTableEx Tester");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(new JScrollPane(table));
                frame.setSize(400, 200);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);

                // added once the table sits in the shown viewport, so the columns fill its width
                table.addAll(Arrays.asList(
                    new String [] { "Carol", "Austin", "41" },
                    new String [] { "alice", "Denver", "9" },
                    new String [] { "Bob", "boston", "27" }));
            }
        });
    }
}
