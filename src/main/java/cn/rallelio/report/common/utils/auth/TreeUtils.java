/*
 * Turns permission rule trees into expression text. The trees are JSON objects with nodeType,
 * field, opr and value, and nested left and right children. reCompute and cRecursionTree build
 * JavaScript boolean expressions for AuthAop: each name is first looked up among the first method
 * argument's declared fields, then among data sources that map it to the user's PersonnelVO, DP or
 * PerRole data, and unmatched names become quoted literals. reSql and recursionTree build SQL
 * condition text instead, substituting user values as parenthesised lists. Both families read
 * values by reflection, so rule names must match Java field names exactly.
 */
package cn.rallelio.report.common.utils.auth;

import cn.rallelio.report.common.model.DataSource;
import cn.rallelio.report.common.model.vo.PersonnelVO;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TreeUtils {

    /**
     * Leaves become "field opr value" or "FIND_IN_SET(value,field)", with only the value resolved
     * against the user; a node holding both left and right is handed to recursionTree.
     */
    public static String reSql(JSONObject jsonObject, List<DataSource> dataSource, PersonnelVO personnelVO) throws NoSuchFieldException, IllegalAccessException {
        String sql;
        // This test comes first, so a "logic" node returns "" even when it has children; nodeType
        // must be present or equals throws on null.
        if (jsonObject.get("nodeType").equals("logic")) {
            sql = "";
        } else {
            if (jsonObject.containsKey("left") && jsonObject.containsKey("right")) {
                sql = recursionTree(jsonObject, dataSource, personnelVO);
            } else {
                String field = jsonObject.get("field").toString();
                String value = distinguishFields(jsonObject.get("value").toString(), dataSource, personnelVO);
                if (jsonObject.get("opr").toString().equals("FIND_IN_SET")) {
                    // Example: field dept and a value resolved to "(3)" give
                    // "FIND_IN_SET((3),dept)"; with opr "=" it would be "dept = (3)".
                    sql = "FIND_IN_SET(" + value + "," + field + ")";
                } else {
                    sql = field + " " + jsonObject.get("opr").toString() + " " + value;
                }

            }
        }
        return sql;
    }

    // Builds a script expression from a rule tree, resolving fields against the method arguments
    public static String reCompute(JSONObject jsonObject, Object[] object, List<DataSource> dataSource, PersonnelVO personnelVO) throws NoSuchFieldException, IllegalAccessException {
        String sql;
        // A "sql" node becomes the always-true "1==1"; since AuthAop ORs the rules, one such rule
        // makes the whole check pass.
        if (jsonObject.get("nodeType").equals("sql")) {
            sql = "1==1";
        } else {
            if (jsonObject.containsKey("left") && jsonObject.containsKey("right")) {
                sql = cRecursionTree(jsonObject, object, dataSource, personnelVO);
            } else {
                String field = distinguishFields(jsonObject.get("field").toString(), object, dataSource, personnelVO);
                String value = distinguishValues(jsonObject.get("value").toString(), object);
                String opr = distinguishLogic(jsonObject.getString("nodeType"), jsonObject.getString("opr"));
                // Example: nodeType "logic", opr "=", and field and value resolving to 'x' and 'y'
                // give "'x'=='y'".
                sql = arrayEqlToString(field, value, opr);
            }
        }
        return sql;
    }

    /**
     * Joins the children as "(left) logicOpr (right)" with logicOpr copied raw. A left child
     * recurses only if it has its own left key, and a right child only if it has its own right
     * key. Otherwise the child is treated as a leaf with field, value and opr.
     */
    public static String recursionTree(JSONObject jsonObject, List<DataSource> dataSource, PersonnelVO personnelVO) throws NoSuchFieldException, IllegalAccessException {
        JSONObject jsonLeft = jsonObject.getJSONObject("left");
        JSONObject jsonRight = jsonObject.getJSONObject("right");
        String leftSql;

        if (jsonLeft.containsKey("left")) {
            leftSql = recursionTree(jsonLeft, dataSource, personnelVO);
        } else {
            String field = jsonLeft.get("field").toString();
            String value = distinguishFields(jsonLeft.get("value").toString(), dataSource, personnelVO);
            if (jsonLeft.get("opr").toString().equals("FIND_IN_SET")) {
                leftSql = "FIND_IN_SET(" + value + "," + field + ")";
            } else {
                leftSql = field + " " + jsonLeft.get("opr").toString() + " " + value;
            }
        }

        String rightSql;
        if (jsonRight.containsKey("right")) {
            rightSql = recursionTree(jsonRight, dataSource, personnelVO);
        } else {
            String field = jsonRight.get("field").toString();
            String value = distinguishFields(jsonRight.get("value").toString(), dataSource, personnelVO);
            if (jsonRight.get("opr").toString().equals("FIND_IN_SET")) {
                rightSql = "FIND_IN_SET(" + value + "," + field + ")";
            } else {
                rightSql = field + " " + jsonRight.get("opr").toString() + " " + value;
            }
        }
        // Example: leaves "a = 1" and "b = 2" with logicOpr AND give "(a = 1) AND (b = 2)".
        return "(" + leftSql + ") " + jsonObject.get("logicOpr") + " (" + rightSql + ")";
    }

    /**
     * Script counterpart of recursionTree: leaves go through the argument-aware resolvers and
     * arrayEqlToString, and the parentheses keep each leaf's "||" chain grouped before the joining
     * operator applies.
     */
    public static String cRecursionTree(JSONObject jsonObject, Object[] object, List<DataSource> dataSource, PersonnelVO personnelVO) throws NoSuchFieldException, IllegalAccessException {
        JSONObject jsonLeft = jsonObject.getJSONObject("left");
        JSONObject jsonRight = jsonObject.getJSONObject("right");
        String leftSql;

        if (jsonLeft.containsKey("left")) {
            leftSql = cRecursionTree(jsonLeft, object, dataSource, personnelVO);
        } else {
            String field = distinguishFields(jsonLeft.get("field").toString(), object, dataSource, personnelVO);
            String value = distinguishValues(jsonLeft.get("value").toString(), object);
            // opr is translated only when this leaf's own nodeType is "logic"; any other leaf
            // passes opr through unchanged.
            String opr = distinguishLogic(jsonLeft.getString("nodeType"), jsonLeft.getString("opr"));
            leftSql = arrayEqlToString(field, value, opr);
        }

        String rightSql;
        if (jsonRight.containsKey("right")) {
            rightSql = cRecursionTree(jsonRight, object, dataSource, personnelVO);
        } else {
            String field = distinguishFields(jsonRight.get("field").toString(), object, dataSource, personnelVO);
            String value = distinguishValues(jsonRight.get("value").toString(), object);
            String opr = distinguishLogic(jsonRight.getString("nodeType"), jsonRight.getString("opr"));
            rightSql = arrayEqlToString(field, value, opr);
        }
        // The joining operator is translated against this node's nodeType, so and and or become &&
        // and || only on "logic" nodes; example: children x=='1' and y=='2' with "and" give
        // "(x=='1') && (y=='2')".
        return "(" + leftSql + ") " + distinguishLogic(jsonObject.getString("nodeType"), jsonObject.getString("logicOpr")) + " (" + rightSql + ")";
    }

    /**
     * Returns field unchanged unless a data source matches. A plain name equal to a data-source
     * field becomes the user's value. DP.x or PerRole.x becomes a parenthesised comma list of that
     * field over every entry. Text containing "select" has each embedded local.<field> reference
     * replaced in place.
     */
    public static String distinguishFields(String field, List<DataSource> dataSources, PersonnelVO personnelVO) throws NoSuchFieldException, IllegalAccessException {
        List<PersonnelVO.DP> dps = personnelVO.getDpList();
        List<PersonnelVO.PerRole> perRoles = personnelVO.getRList();
        String tem = "";
        String reField = field;
        // Detection is a case-sensitive substring test, so only a lower-case "select" picks the
        // sub-select branch.
        if (!field.contains("select")) {
            for (DataSource dataSource : dataSources) {
                if (!field.equals(dataSource.getDataSourceField())) {
                    continue;
                }
                if (field.contains("DP.")) {
                    // Only the part after the first dot is kept; it must name a field declared on
                    // the entry's own class, or getDeclaredField throws NoSuchFieldException.
                    String fieldName = field.split("\\.")[1];
                    for (PersonnelVO.DP dp : dps) {
                        Class<?> DPClass = dp.getClass();
                        Field dataField = DPClass.getDeclaredField(fieldName);
                        dataField.setAccessible(true);
                        tem += dataField.get(dp).toString() + ",";
                    }
                    // Example: DP.id over two DP entries whose id fields hold 3 and 7 gives
                    // "(3,7)"; no entries give "(NULL)".
                    reField = "(" + (tem.isEmpty() ? "NULL" : tem.substring(0, tem.length() - 1)) + ")";
                } else if (field.contains("PerRole.")) {
                    String fieldName = field.split("\\.")[1];
                    for (PersonnelVO.PerRole perRole : perRoles) {
                        Class<?> perRoleClass = perRole.getClass();
                        Field dataField = perRoleClass.getDeclaredField(fieldName);
                        dataField.setAccessible(true);
                        tem += dataField.get(perRole).toString() + ",";
                    }
                    reField = "(" + (tem.isEmpty() ? "NULL" : tem.substring(0, tem.length() - 1)) + ")";
                } else {
                    Class<?> personClass = personnelVO.getClass();
                    Field dataField = personClass.getDeclaredField(field);
                    dataField.setAccessible(true);
                    // A plain data-source name is read straight from PersonnelVO as bare text, and
                    // the break stops at the first such match.
                    reField = dataField.get(personnelVO).toString();
                    break;
                }
            }
        } else {
            // Sub-select: replace each "local.<field>" reference with the current user's value
            for (DataSource dataSource : dataSources) {
                String sourceField = dataSource.getDataSourceField();
                if (field.contains("local." + sourceField)) {
                    // Reset for each matching source so each replacement carries only its own
                    // values.
                    tem = "";
                    if (sourceField.contains("DP.")) {
                        String fieldName = sourceField.split("\\.")[1];
                        for (PersonnelVO.DP dp : dps) {
                            Class<?> DPClass = dp.getClass();
                            Field dataField = DPClass.getDeclaredField(fieldName);
                            dataField.setAccessible(true);
                            tem += dataField.get(dp).toString() + ",";
                        }
                        // replace swaps every occurrence of the reference; example: "... in
                        // local.DP.id" with ids 3 and 7 becomes "... in (3,7)".
                        reField = reField.replace("local." + sourceField, "(" + (tem.isEmpty() ? "NULL" : tem.substring(0, tem.length() - 1)) + ")");

                    } else if (sourceField.contains("PerRole.")) {
                        String fieldName = sourceField.split("\\.")[1];
                        for (PersonnelVO.PerRole perRole : perRoles) {
                            Class<?> perRoleClass = perRole.getClass();
                            Field dataField = perRoleClass.getDeclaredField(fieldName);
                            dataField.setAccessible(true);
                            tem += dataField.get(perRole).toString() + ",";
                        }
                        reField = reField.replace("local." + sourceField, "(" + (tem.isEmpty() ? "NULL" : tem.substring(0, tem.length() - 1)) + ")");
                    } else {
                        Class<?> personClass = personnelVO.getClass();
                        Field dataField = personClass.getDeclaredField(sourceField);
                        dataField.setAccessible(true);
                        // Scalar user fields are inserted as the bare toString() text, without
                        // quotes.
                        reField = reField.replace("local." + sourceField, dataField.get(personnelVO).toString());
                    }
                }
            }
        }

        return reField;
    }

    /**
     * Resolves a rule name to script text in three steps, each later match overriding the earlier
     * ones: the quoted name itself, then the same-named field of the first method argument, then a
     * matching data source. The data source wins even when the argument also matched.
     */
    public static String distinguishFields(String field, Object[] object, List<DataSource> dataSources, PersonnelVO personnelVO) throws NoSuchFieldException, IllegalAccessException {
        String reField = toScriptLiteral(field);
        // A method without arguments has no fields to match.
        Class<?> jsonClass = object.length > 0 ? object[0].getClass() : Object.class;
        // getDeclaredFields covers only fields declared on the argument's runtime class, not
        // inherited ones, and only object[0] is inspected.
        for (Field declaredField : jsonClass.getDeclaredFields()) {
            if (declaredField.getName().equals(field)) {
                Field dataField = jsonClass.getDeclaredField(field);
                dataField.setAccessible(true);
                // An empty (null) argument field is the script's null.
                Object argValue = dataField.get(object[0]);
                reField = argValue == null ? "null" : toScriptLiteral(argValue.toString());
                break;
            }
        }

        List<PersonnelVO.DP> dps = personnelVO.getDpList();
        List<PersonnelVO.PerRole> perRoles = personnelVO.getRList();
        String tem = "";

        for (DataSource dataSource : dataSources) {
            if (!field.equals(dataSource.getDataSourceField())) {
                continue;
            }
            if (field.contains("DP.")) {
                String fieldName = field.split("\\.")[1];
                for (PersonnelVO.DP dp : dps) {
                    Class<?> DPClass = dp.getClass();
                    Field dataField = DPClass.getDeclaredField(fieldName);
                    dataField.setAccessible(true);
                    tem += dataField.get(dp).toString() + ",";
                }
                // The values stay unquoted and comma-separated, so arrayEqlToString makes one
                // comparison per value; no entries give the script's null. Example: ids 3 and 7
                // give "3,7".
                reField = tem.isEmpty() ? "null" : tem.substring(0, tem.length() - 1);
            } else if (field.contains("PerRole.")) {
                String fieldName = field.split("\\.")[1];
                for (PersonnelVO.PerRole perRole : perRoles) {
                    Class<?> perRoleClass = perRole.getClass();
                    Field dataField = perRoleClass.getDeclaredField(fieldName);
                    dataField.setAccessible(true);
                    tem += dataField.get(perRole).toString() + ",";
                }
                reField = tem.isEmpty() ? "null" : tem.substring(0, tem.length() - 1);
            } else {
                Class<?> personClass = personnelVO.getClass();
                Field dataField = personClass.getDeclaredField(field);
                dataField.setAccessible(true);
                // A scalar user field is quoted, so its commas are escaped and it stays one
                // comparison operand.
                reField = toScriptLiteral(dataField.get(personnelVO).toString());
                break;
            }
        }

        return reField;
    }

    /**
     * Same argument lookup as distinguishFields, without the data-source step: a value naming a
     * field of the first argument becomes that field's value, otherwise the value text itself is
     * quoted. Example: value draft with no such field gives 'draft'.
     */
    public static String distinguishValues(String value, Object[] object) throws NoSuchFieldException, IllegalAccessException {
        String reValue = toScriptLiteral(value);
        Class<?> jsonClass = object.length > 0 ? object[0].getClass() : Object.class;

        for (Field declaredField : jsonClass.getDeclaredFields()) {
            if (declaredField.getName().equals(value)) {
                Field dataField = jsonClass.getDeclaredField(value);
                dataField.setAccessible(true);
                Object argValue = dataField.get(object[0]);
                reValue = argValue == null ? "null" : toScriptLiteral(argValue.toString());
                break;
            }
        }
        return reValue;
    }

    // Writes text as a single-quoted script string literal; commas are escaped so the literal stays whole when split
    private static String toScriptLiteral(String text) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : text.toCharArray()) {
            if (c == '\'' || c == '\\' || c == ',' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append("'").toString();
    }

    /**
     * Maps and, or and = to &&, || and == only when nodeType is "logic". Any other operator, or
     * any operator under another nodeType, is returned as given. nodeType must be non-null for
     * equals.
     */
    public static String distinguishLogic(String nodeType, String opr) {
        if (nodeType.equals("logic")) {
            switch (opr) {
                case "and":
                    opr = "&&";
                    break;
                case "or":
                    opr = "||";
                    break;
                case "=":
                    opr = "==";
                    break;
            }
        }
        return opr;
    }

    // Compares every comma-separated field with every comma-separated value, joined by "||"
    public static String arrayEqlToString(String field, String value, String opr) {
        StringBuilder reStr = new StringBuilder();

        // Splitting relies on quoted literals having their commas escaped, so only joined DP or
        // PerRole lists break apart here; an empty string still yields one empty element.
        String[] fields = field.split(",");
        String[] values = value.split(",");
        for (int i = 0; i < fields.length; i++) {
            for (int t = 0; t < values.length; t++) {
                // Operands are joined with no spaces, and only the final pair lacks a trailing
                // "||". Example: fields "3,7", value 'a' and opr "==" give "3=='a'||7=='a'".
                reStr.append(i == fields.length - 1 && t == values.length - 1 ? fields[i] + opr + values[t] : fields[i] + opr + values[t] + "||");
            }
        }
        return reStr.toString();
    }

}
