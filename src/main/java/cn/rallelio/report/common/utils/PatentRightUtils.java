package cn.rallelio.report.common.utils;

import cn.rallelio.report.common.model.PatentRightParams;
import cn.rallelio.report.entity.PatentRight;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Splits the claim text of a patent into its numbered claims ("1.一种……。2.根据权利要求1所述的……"):
 * one PatentRight per claim with its sort (claim number - 1), text, original text, type
 * (1 independent, 0 dependent).
 */
@Slf4j
@Component
public class PatentRightUtils {

    /**
     * Claim type of an independent claim (FeatureService splits only these when splitType is 0).
     */
    public static final Integer TYPE_INDEPENDENT = 1;

    /**
     * Claim type of a dependent claim.
     */
    public static final Integer TYPE_DEPENDENT = 0;

    /**
     * A claim number: "1." "1．" "1、", not the integer part of a decimal such as "2.5".
     */
    private static final Pattern CLAIM_NUMBER = Pattern.compile("(?<!\\d)(\\d{1,4})\\s*([.．、])(?!\\d)");

    /**
     * Characters after which a new claim may start (besides whitespace and the start of the text).
     */
    private static final String CLAIM_BOUNDARY = "。.．;；:：!！?？)）\"”’'>";

    /**
     * Openings of a claim, which mark a claim number even without a boundary before it.
     */
    private static final Pattern CLAIM_OPENING = Pattern.compile(
            "\\s*(根据|如|按照|依据|依照)(上述|前述)?(任一|任意一)?(项)?权利要求|\\s*一种");

    /**
     * End of the preamble of a claim: claim references are looked for before it.
     */
    private static final Pattern FEATURE_MARK = Pattern.compile(
            "其特征|特征在于|characteri[sz]ed|wherein", Pattern.CASE_INSENSITIVE);

    /**
     * A reference to another claim: "权利要求1", "claim 1", "前述任一项权利要求", "any preceding claim".
     */
    private static final Pattern REFERENCE = Pattern.compile(
            "权利要求\\s*\\d|claims?\\s+\\d|(前述|上述|以上|在先|在前)[^，,。；;\\d]{0,8}权利要求|(preceding|previous|foregoing)\\s+claims?",
            Pattern.CASE_INSENSITIVE);

    /**
     * Splits the claim text of one patent into its claims.
     *
     * @param params claim text (content), original claim text (contentOut), patent id and number
     * @return one PatentRight per numbered claim, in claim order
     */
    public List<PatentRight> formatPatentRight(PatentRightParams params) {
        String content = clean(params.getContent());
        String contentOut = clean(params.getContentOut());
        List<String> contents = splitClaims(content);
        List<String> contentOuts = splitClaims(contentOut);
        // The claim text decides how many claims there are; the original text only when there is
        // no claim text.
        int count = contents.size() > 0 ? contents.size() : contentOuts.size();
        List<PatentRight> patentRights = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String claim = i < contents.size() ? contents.get(i) : "";
            String claimOut = i < contentOuts.size() ? contentOuts.get(i) : "";
            int number = i + 1;
            PatentRight patentRight = new PatentRight()
                    .setPatentId(params.getPatentId())
                    .setSort(i)
                    .setContent(claim)
                    .setContentOut(claimOut)
                    .setRightName("权要" + number)
                    .setType(isDependent(claim.isEmpty() ? claimOut : claim) ? TYPE_DEPENDENT : TYPE_INDEPENDENT);
            patentRights.add(patentRight);
        }
        log.debug("拆分专利{}的权利要求，共{}条", params.getPatentNo(), patentRights.size());
        return patentRights;
    }

    /**
     * Null, and the text a StringBuilder makes of null values only ("nullnull"), count as no text.
     */
    private String clean(String text) {
        if (text == null || text.matches("^(null)+$")) {
            return "";
        }
        return text;
    }

    /**
     * Cuts a claim text at the starts of its claims. Claim numbers are taken in order (1, 2, 3, ...), with
     * the mark claim 1 has, each after a boundary (start, whitespace, sentence end) or before a claim opening, so numbers
     * inside a claim ("权利要求1所述", "2.5mm") do not cut it. Text before claim 1 stays with claim 1.
     */
    private List<String> splitClaims(String text) {
        List<String> claims = new ArrayList<>();
        if (text.trim().isEmpty()) {
            return claims;
        }
        List<Integer> starts = new ArrayList<>();
        int expected = 1;
        // "、" or "."/"．", as claim 1 has it: "1.一种……包括：1、A；2、B。2.根据……" is cut at "2." only.
        Boolean dotted = null;
        Matcher matcher = CLAIM_NUMBER.matcher(text);
        while (matcher.find()) {
            boolean dot = !"、".equals(matcher.group(2));
            if (Integer.parseInt(matcher.group(1)) != expected || (dotted != null && dotted != dot)) {
                continue;
            }
            int start = matcher.start();
            boolean boundary = start == 0
                    || Character.isWhitespace(text.charAt(start - 1))
                    || CLAIM_BOUNDARY.indexOf(text.charAt(start - 1)) >= 0
                    || CLAIM_OPENING.matcher(text).region(matcher.end(), text.length()).lookingAt();
            if (boundary) {
                starts.add(start);
                expected++;
                dotted = dot;
            }
        }
        if (starts.isEmpty()) {
            claims.add(text.trim());
            return claims;
        }
        starts.set(0, 0);
        for (int i = 0; i < starts.size(); i++) {
            int end = i + 1 < starts.size() ? starts.get(i + 1) : text.length();
            claims.add(text.substring(starts.get(i), end).trim());
        }
        return claims;
    }

    /**
     * A claim is dependent when its preamble (the text before "其特征在于" / "characterized" /
     * "wherein", or the whole claim without one) refers to another claim.
     */
    private boolean isDependent(String claim) {
        Matcher mark = FEATURE_MARK.matcher(claim);
        String preamble = mark.find() ? claim.substring(0, mark.start()) : claim;
        return REFERENCE.matcher(preamble).find();
    }
}
