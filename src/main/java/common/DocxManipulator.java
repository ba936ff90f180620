package common;

import entity.Bank;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

/**
 * Writes a check as a Word document and hands it to the desktop to print.
 */
public class DocxManipulator {

    /**
     * Writes the check of the given bank (payee, date, amount in figures and in words) to a .docx
     * file in the temp directory and prints it; when the desktop cannot print, says where the
     * file is. Errors are shown to the user.
     */
    public static File generateAndSendDocx(Bank bank, String payeeName, Double amount, Date date) {
        File file = null;
        try {
            // The file is created before anything is written, so the error message can still name
            // it when writing or printing fails.
            file = File.createTempFile("Check", ".docx");
            // The stream is closed by the end of this block, so the desktop is only handed a
            // complete file.
            try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file)) {
                addLine(document, bank == null ? "" : bank.toString());
                addLine(document, "Date: " + (date == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(date)));
                addLine(document, "Pay to the order of: " + (payeeName == null ? "" : payeeName));
                addLine(document, "Amount: " + (amount == null ? "" : new DecimalFormat("#,##0.00").format(amount)));
                // A null amount gives an empty words line, and the figures line above is blank
                // too.
                addLine(document, NumberToWordsConverter.convert(amount));
                document.write(out);
            }
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.PRINT)) {
                Desktop.getDesktop().print(file);
            } else {
                JOptionPane.showMessageDialog(null, "The check was saved to " + file.getPath() + ".");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "The check could not be printed: " + e.getMessage()
                    + (file == null ? "" : "\nFile: " + file.getPath()));
        }
        // The file is returned even when printing failed. It is null only when the temp file could
        // not be created.
        return file;
    }

    private static void addLine(XWPFDocument document, String text) {
        XWPFParagraph paragraph = document.createParagraph();
        paragraph.createRun().setText(text);
    }
}
