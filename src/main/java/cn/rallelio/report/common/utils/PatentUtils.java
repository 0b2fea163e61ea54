/*
 * Static helpers for patent report data. They do reverse lookups in string maps and classify an
 * organisation name by its suffix. They split strings on separators, cut Chinese addresses down to
 * province, city or district, and turn a slash-separated id path into tree node names. They also
 * build SQL LIKE conditions from a search expression. The only shared state is the constant
 * municipality list. formatTextQuerySql passes each term through appendTextQuery, which escapes it
 * with escapeLikeText.
 */
package cn.rallelio.report.common.utils;

import cn.rallelio.report.entity.ReportFieldTree;
import cn.hutool.core.util.StrUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * @Classname PatentUtils
 * @Description 专利工具类
 */
public class PatentUtils {
    /**
     * Municipality names that formatAddress checks before any province parsing, since such
     * addresses carry no "省".
     */
    public static final List<String> CHARTERED_CITIES = Arrays.asList("北京市", "天津市", "重庆市", "上海市");

    /**
     * 根据map值返回key
     * @param map 地域map
     * @param value 值
     * @return
     */
    public static String getMapKeyByValue(Map<String,String> map, String value){
        // Linear scan that returns the first key whose value matches, in the map's iteration
        // order. With duplicate values, which key wins depends on the map; every value must be
        // non-null, or equals throws.
        for (String key : map.keySet())
        {
            if (map.get(key).equals(value))
            {
                return key;
            }
        }
        return null;
    }
    /**
     * 根据map的值返回int型的key
     * @param map 传入的map
     * @param value 传入的值
     * @return
     */
    public static Integer getIntKeyByValue(Map<String,String> map, String value){
        String key = getMapKeyByValue(map, value);
        if(key != null){
            // The key must be a decimal integer string, or NumberFormatException is thrown; an
            // unmatched value yields 0, not null.
            return Integer.parseInt(key);
        }
        return 0;
    }
    public static Integer getIntKeyByOrganType(String name){
        // Returning early for names shorter than four characters keeps the four-character suffix
        // check below in range. For example "XX研究院" ends in "研究院" and gives 4, and "XX大学" gives 3.
        if (name.length() < 4){
            return 1;
        }
        else if (Arrays.asList("大学", "学院", "学校").contains(name.substring(name.length() - 2))){
            return 3;
        }
        else if (Arrays.asList("研究所", "研究院").contains(name.substring(name.length() - 3))
                || "研究总院".equals(name.substring(name.length() - 4))){
            return 4;
        }
        return 2;
    }
    /**
     * 传入分割符号,分割字符串
     * @param string
     * @return
     */
    public static List<String> formatValue(String string) {
        // All spaces are removed first, so "a | b" splits into "a" and "b".
        string = string.replaceAll(" ", "");
        return StringUtils.changeStringToString(
                string, "\\|");
    }
    public static List<String> formatValue2(String string) {
        // Every '>' is dropped, then the text is split on line breaks.
        string = string.replaceAll(">","");
        return StringUtils.changeStringToString(
                string, "\\\n");
    }
//    返回专利的国家
    public static String getPatentCountry(String patentNo){
        // The first two characters, such as "CN" from "CN1234567A"; StrUtil.sub clamps the
        // indexes, so a shorter number comes back whole.
        return StrUtil.sub(patentNo,0,2);
    }
    /**
     * 处理中文地址
     * @param address
     * @param level
     * @return
     */
    public static String formatAddress(String address, Integer level) {
        // 判断特殊直辖市
        for(String name : CHARTERED_CITIES){
            if(address.contains(name)){
                if(level != 1 && level != 2){
                    // For a municipality, levels 1 and 2 both give the city name, and level 3
                    // takes the text after the first "市" up to and including the first "区". For
                    // example "上海市浦东新区某路" gives "浦东新区".
                    return StrUtil.sub(address,address.indexOf("市") + 1, address.indexOf ("区") + 1);
                }
                return name;
            }
        }
        // For "浙江省杭州市西湖区", level 1 gives "浙江省", level 2 "杭州市" and level 3 "西湖区". Without "省",
        // indexOf gives -1, so level 1 returns "" and level 2 starts at index 0.
        address = removeStringNotChinese(address);
        switch (level) {
            case 1:
                return StrUtil.sub(address,0,address.indexOf("省") + 1);
            case 2:
                return StrUtil.sub(address,address.indexOf("省") + 1, address.indexOf("市") + 1);
            case 3:
                return StrUtil.sub(address,address.indexOf("市") + 1, address.indexOf("区") + 1);
            default:
                return "暂无";
        }
    }

    private static String removeStringNotChinese(String address) {
        // The regex keeps only ASCII letters, digits and CJK ideographs. The loop then turns each
        // remaining char below 0xff (the letters and digits) into a space, and trim drops only the
        // outer ones. For example "A浙江省1杭州市" becomes "浙江省 杭州市".
        String tmpString = address.replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", "");
        char[] carr = tmpString.toCharArray();
        for (int i = 0; i < tmpString.length(); i++) {
            if (carr[i] < 0xff) {
                carr[i] = 0x20;
            }
        }
        return String.copyValueOf(carr).trim();
    }
    public static String getTreeNodeFullName(List<ReportFieldTree> treeList, String path){
        // A path such as "3/7/12" is split, and each id is parsed and matched by a linear scan of
        // treeList. A non-numeric id throws NumberFormatException, and an unmatched id gets the
        // name of an empty ReportFieldTree. The names are joined with one backslash.
        List<String> paths = StringUtils.changeStringToString(path, "/");
        List<String> fullName = new ArrayList<>();
        paths.forEach(id->{
            fullName.add(treeList.stream().filter(item->item.getId().equals(Integer.parseInt(id)))
                    .findFirst().orElse(new ReportFieldTree()).getName());
        });
        return StringUtils.join(fullName, "\\");
    }

    public static List<String> getPatentLicensor(String text){
        // Newlines are removed first so a numbered list spread over lines splits on the number-dot
        // markers, such as "1." or "12."; a dot followed by a digit, as in "2.5", is no marker.
        // Empty pieces, such as the one before "1.", are dropped.
        return Arrays.stream(text.replaceAll("\n","")
                        .split("\\d+\\.(?!\\d)"))
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());
    }

    public static String formatTextQuerySql(String content, String keyword){
        String space = " ";
        String like = " LIKE ";
        String notLike = " NOT LIKE ";
        String left = "'%";
        String right = "%'";
        Pattern pattern = Pattern.compile(" OR | AND ");

        // Only a comma between terms selects OR mode: "a," splits to one piece, because split
        // drops trailing empty strings, so it goes to the operator branch.
        if(content.split(",").length > 1){
            String[] terms = content.split(",");
            StringBuffer sb = new StringBuffer();
            for(int j = 0; j < terms.length; j++){
                // 单引号转义，防止跳出LIKE字符串
                content = sb.append(keyword).append(like).append(left)
                        .append(escapeLikeText(terms[j])).append(right).append(" or ").toString();
                // After the last term, the trailing " or " (four characters) is cut, so "a,b" with
                // keyword "t.x" gives "t.x LIKE '%a%' or t.x LIKE '%b%'".
                if(j == terms.length - 1){
                    content = sb.delete(sb.length() - 4, sb.length()).toString();
                }
            }
        }else{
            // Splits on uppercase " OR " and " AND " with their spaces and copies each operator
            // through unchanged. For example "(A OR B) AND C" becomes "(k LIKE '%A%' OR k LIKE
            // '%B%') AND k LIKE '%C%'".
            Matcher operator = pattern.matcher(content);
            StringBuilder sb = new StringBuilder();
            int start = 0;
            while (operator.find()) {
                appendTextQuery(sb, content.substring(start, operator.start()), keyword, like, left, right);
                sb.append(operator.group());
                start = operator.end();
            }
            // The tail after the last operator; with no operator the whole content is one segment,
            // so "CN" becomes "a.name LIKE '%CN%'".
            appendTextQuery(sb, content.substring(start), keyword, like, left, right);
            content = sb.toString();
        }



        return content;
    }

    private static void appendTextQuery(StringBuilder sb, String segment, String keyword,
                                        String like, String left, String right) {
        // Leading '(' and trailing ')' are copied around the condition, and any other parentheses
        // are stripped from the term. "((x))" gives "((" + condition + "))", while "()" emits only
        // the parentheses, because the term is empty.
        int begin = 0;
        int end = segment.length();
        while (begin < end && segment.charAt(begin) == '(') {
            begin++;
        }
        while (end > begin && segment.charAt(end - 1) == ')') {
            end--;
        }
        sb.append(segment, 0, begin);
        String term = segment.substring(begin, end).replaceAll("\\(|\\)", "");
        if (!term.isEmpty()) {
            // 单引号转义，防止跳出LIKE字符串
            sb.append(keyword).append(like).append(left).append(escapeLikeText(term)).append(right);
        }
        sb.append(segment, end, segment.length());
    }

    private static String escapeLikeText(String text) {
        // Doubles each backslash and each single quote, so O'x\y becomes O''x\\y.
        return text.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Prints four sample conversions covering nested parentheses, a single term and mixed OR/AND
     * chains.
     */
    public static void main(String[] args) {

        System.out.println(PatentUtils.formatTextQuerySql("(A method for manufacturing OR A test) AND 测试", "a.name"));
        System.out.println(PatentUtils.formatTextQuerySql("CN", "a.name"));
        System.out.println(PatentUtils.formatTextQuerySql("CN OR CM AND SD", "a.name"));
        System.out.println(PatentUtils.formatTextQuerySql("CN OR CM AND CM", "a.name"));
    }
}
