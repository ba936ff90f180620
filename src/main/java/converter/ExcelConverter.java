/*
 * Reads every sheet of a spreadsheet file into one block of text, with fields separated by tabs
 * and rows by newlines. The constructor's extension picks the .xlsx or the older .xls reader.
 * getExcelData opens the file and walks each sheet's rows after the first. It writes each cell's
 * value followed by a tab, ends each row with a newline, then closes the workbook and the stream.
 * The workbook field is replaced on every call.
 */
package converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelConverter {

    private File file;
    Workbook workbook;
    String ext;

    public ExcelConverter(File file,String ext) {
        this.file = file;
        this.ext=ext;
    }
    

    /**
     * Builds all text in one StringBuilder, so rows of all sheets run together with no marker
     * between sheets.
     */
    public String getExcelData() throws IOException {

        StringBuilder string = new StringBuilder();

        FileInputStream inputStream = new FileInputStream(file);

        // The test is exact and case-sensitive: only "xlsx" picks the XSSF reader, and any other
        // value, "XLSX" included, goes to the HSSF reader.
        if (ext.equals("xlsx")) {
            workbook = new XSSFWorkbook(inputStream);
        } else {
            workbook = new HSSFWorkbook(inputStream);
        }

        int sheetCount = workbook.getNumberOfSheets();

        for (int k = 0; k < sheetCount; k++) {
            Sheet sheet = workbook.getSheetAt(k);

            try {

                // The first row the sheet's iterator yields is dropped as a header, even when it
                // is not row 0.
                boolean skipHeader = true;

                for (Row row : sheet) {

                    if (skipHeader) {
                        skipHeader = false;
                        continue;   //just skip the rows if row number is 0
                    }

                    // Every row yields at least 19 fields: a row whose last cell number is 3 still
                    // gets 19 tabs, while one reaching 25 gets 25.
                    for (int i = 0; i < Math.max(row.getLastCellNum(), 19); i++) {
                        // Blank and missing cells both come back null here and add only the tab.
                        Cell cell = row.getCell(i, Row.MissingCellPolicy.RETURN_BLANK_AS_NULL);
                        if (cell != null) {

                            switch (cell.getCellTypeEnum()) {
                                case STRING:
                                    string.append(cell.getStringCellValue());
                                    break;
                                case BOOLEAN:
                                    string.append(cell.getBooleanCellValue());
                                    break;
                                case NUMERIC:
                                    // The cell is switched to string type in the loaded workbook
                                    // so the number reads back as text; the workbook is not
                                    // written out here.
                                    cell.setCellType(CellType.STRING);
                                    string.append(cell.getStringCellValue());
                                    break;
                                case FORMULA:
                                    // The cached result is read by its own type; an error adds
                                    // nothing, as a blank cell does.
                                    switch (cell.getCachedFormulaResultTypeEnum()) {
                                        case STRING:
                                            string.append(cell.getStringCellValue());
                                            break;
                                        case BOOLEAN:
                                            string.append(cell.getBooleanCellValue());
                                            break;
                                        case NUMERIC:
                                            // Appended as a double, so a cached 5 becomes "5.0",
                                            // unlike a plain numeric cell.
                                            string.append(cell.getNumericCellValue());
                                            break;
                                    }
                                    break;
                            }

                        }
                        string.append("\t");
                    }
                    string.append("\n");
                }

            } catch (Exception e) {
                // A failure stops only the current sheet: rows already appended stay, and the loop
                // goes on to the next sheet.
                JOptionPane.showMessageDialog(null, e.getMessage());
            }
        }
        workbook.close();
        inputStream.close();

        return string.toString();
    }

    public static void main(String args[]) throws IOException {
    }
}
