/*
 * Pulls the pictures embedded in the first sheet of an .xls or .xlsx file, keyed by the zero-based
 * row each picture is anchored at. It can also save picture bytes into the dated upload folder
 * that FileUtils manages and place a picture into a sheet cell. getDataFromExcel opens the
 * workbook and hands its first sheet to getXlsPictures or getXlsxPictures according to the file
 * extension. savePicture can then be called per picture to write it to disk and get back its
 * relative path and name.
 */
package cn.rallelio.report.common.utils;

import cn.hutool.core.util.IdUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTMarker;

/**
 * excel图片读取工具类
 *
 */
public class ExcelUtils {
    /**
     * 获取Excel中的图片
     *
     * @param filePath 文件路径
     * @return 图片集合
     * @throws IOException 异常
     */
    public static Map<String, PictureData> getDataFromExcel(String filePath) throws IOException {
        // Only the extension is checked, and only in all-lower or all-upper case; a mixed-case
        // name such as a.Xlsx is rejected here.
        if (!filePath.endsWith(".xls")
                && !filePath.endsWith(".xlsx")
                && !filePath.endsWith(".XLS")
                && !filePath.endsWith(".XLSX")
        ) {
            throw new IOException("文件不是excel类型");
        }
        FileInputStream fis = null;
        Workbook workbook = null;
        Sheet sheet = null;

        fis = new FileInputStream(filePath);
        // Tries the .xls (HSSF) format first. If that fails, the file is reopened, because the
        // first attempt may have consumed the stream, and it is parsed as .xlsx. HSSFWorkbook
        // closes the stream it reads, XSSFWorkbook does not, so the second stream is closed here.
        try {
            workbook = new HSSFWorkbook(fis);
        } catch (Exception ex) {
            try {
                fis = new FileInputStream(filePath);
                workbook = new XSSFWorkbook(fis);
            } finally {
                fis.close();
            }
        }
        Map<String, PictureData> pictures = null;
        // Only the first sheet is read; pictures on later sheets are ignored.
        sheet = workbook.getSheetAt(0);
        // The extractor is picked by extension, not by which constructor succeeded above, so the
        // cast only matches when the file's content agrees with its name.
        if (filePath.endsWith(".xls") || filePath.endsWith(".XLS")) {
            pictures = getXlsPictures((HSSFSheet) sheet);
        } else if (filePath.endsWith(".xlsx") || filePath.endsWith(".XLSX")) {
            pictures = getXlsxPictures((XSSFSheet) sheet);
        }
        workbook.close();
        return pictures;
    }

    /**
     * xls版本
     *
     * @param sheet 表格
     * @return 图片
     * @throws IOException 异常
     */
    public static Map<String, PictureData> getXlsPictures(HSSFSheet sheet) throws IOException {
        Map<String, PictureData> map = new HashMap<>();
        // A sheet with no drawing has no patriarch, which yields an empty map rather than null.
        if (sheet.getDrawingPatriarch() != null) {
            List<HSSFShape> list = sheet.getDrawingPatriarch().getChildren();
            for (HSSFShape shape : list) {
                if (shape instanceof HSSFPicture) {
                    HSSFPicture picture = (HSSFPicture) shape;
                    HSSFClientAnchor cAnchor = (HSSFClientAnchor) picture.getAnchor();
                    HSSFPictureData pictureData = picture.getPictureData();
                    // The key is the zero-based top row of the anchor, so a picture starting on
                    // the third row gets key 2. When two pictures start on the same row, the later
                    // one in the shape list replaces the earlier.
                    String key = String.valueOf(cAnchor.getRow1());
                    map.put(key, pictureData);
                }
            }
        }
        return map;
    }

    /**
     * xlsx版本
     *
     * @param sheet 表格
     * @return 图片
     * @throws IOException 异常
     */
    public static Map<String, PictureData> getXlsxPictures(XSSFSheet sheet) throws IOException {
        Map<String, PictureData> map = new HashMap<>();
        // Pictures in .xlsx hang off the drawing parts related to the sheet, so each relation is
        // checked for being a drawing.
        List<POIXMLDocumentPart> list = sheet.getRelations();
        for (POIXMLDocumentPart part : list) {
            if (part instanceof XSSFDrawing) {
                XSSFDrawing drawing = (XSSFDrawing) part;
                List<XSSFShape> shapes = drawing.getShapes();
                for (XSSFShape shape : shapes) {
                    // Only pictures are read; charts, text boxes and other shapes are skipped.
                    if (!(shape instanceof XSSFPicture)) {
                        continue;
                    }
                    XSSFPicture picture = (XSSFPicture) shape;
                    picture.getImageDimension();
                    XSSFClientAnchor anchor = (XSSFClientAnchor) shape.getAnchor();
                    CTMarker marker = anchor.getFrom();
                    // Uses the same row-string keys as getXlsPictures, so callers can treat both
                    // formats alike.
                    String key = String.valueOf(marker.getRow());
                    map.put(key, picture.getPictureData());
                }
            }
        }
        return map;
    }

    /**
     * 从cell中获取并保存图片
     *
     * @param pictureData 图片数据
     * @return path
     * @throws IOException 异常
     */
    public static Map<String, String> savePicture(PictureData pictureData) throws IOException {
        FileUtils fileUtils = SpringUtils.getBean(FileUtils.class);
        Map<String, String> result = new HashMap<>();
        // The extension comes from the picture format POI detects, e.g. png or jpeg, and the name
        // is a random simple UUID, so saving the same picture twice gives two files.
        String ext = pictureData.suggestFileExtension();
        byte[] data = pictureData.getData();
        String picName = IdUtil.simpleUUID() + "." + ext;
        String date = DateUtils.getNowTimeFormat("yyyyMMdd");
        // getSavePath ends with a separator and creates the file root, so the single-level mkdir
        // below only has to add the day folder, and folderPath + picName is a full path.
        String folderPath = fileUtils.getSavePath(date);
        String filePath = FileUtils.FILE_SEPARATOR + date + FileUtils.FILE_SEPARATOR + picName;
        File directory = new File(folderPath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        try (FileOutputStream out = new FileOutputStream(folderPath + picName)) {
            out.write(data);
        }
        // path is relative to the file root and starts with a separator, e.g.
        // /yyyyMMdd/<uuid>.png, the same form FileUtils.uploadFile returns.
        result.put("path", filePath);
        result.put("name", picName);
        return result;
    }

    /**
     * writePictureToCell
     *
     * @param sheet       sheet
     * @param x           x
     * @param y           y
     * @param pictureData picture
     * @param picType     picType
     */
    public static void writePicture(Sheet sheet, int x, int y, byte[] pictureData, int picType) {
        Drawing drawingPatriarch = sheet.createDrawingPatriarch();
        // x is the column and y the row. The anchor spans exactly one cell, from (x, y) to (x + 1,
        // y + 1); e.g. x 2, y 5 puts the picture over the cell at column 2, row 5.
        ClientAnchor anchor = drawingPatriarch.createAnchor(0, 0, 0, 0, x, y, x + 1, y + 1);
        // MOVE_AND_RESIZE keeps the picture tied to that cell when its rows or columns are resized
        // or shifted.
        anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);
        // The bytes are added to the workbook's picture store and referenced by the returned
        // index; picType is one of the Workbook.PICTURE_TYPE_* constants.
        int pictureIndex = sheet.getWorkbook().addPicture(pictureData, picType);
        drawingPatriarch.createPicture(anchor, pictureIndex);
    }

    /**
     * 设置单元格边框
     *
     * @param cellStyle cellStyle
     */
    public static void setExcelCellStyle(HSSFCellStyle cellStyle) {
        // Gives the style a thin border on all four sides, so cells using it show a full grid
        // outline.
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
    }
}
