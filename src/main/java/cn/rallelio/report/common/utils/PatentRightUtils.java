package cn.rallelio.report.common.utils;

import cn.rallelio.report.common.model.PatentRightParams;
import cn.rallelio.report.entity.PatentRight;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Splits the claim text of a patent into its numbered claims ("1.一种……。2.根据权利要求1所述的……"):
 * one PatentRight per claim with its sort (claim number - 1), text, original text, type
 * (1 independent, 0 dependent) and, for a dependent claim, the sorts of the claims it refers to.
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
     * A Chinese claim reference: "权利要求1", "权利要求1或2", "权利要求1-3", "权利要求1至3", "权利要求1、2和4".
     */
    private static final Pattern CN_REFERENCE = Pattern.compile(
            "权利要求\\s*(\\d{1,4}(?:\\s*(?:以及|或者|[-~～—–至到或和及与、,，])\\s*(?:权利要求)?\\s*\\d{1,4})*)");

    /**
     * An English claim reference: "claim 1", "claims 1 to 3", "claims 1, 2 or 4".
     */
    private static final Pattern EN_REFERENCE = Pattern.compile(
            "claims?\\s+(\\d{1,4}(?:\\s*(?:-|–|~|to|or|and|,)\\s*(?:claims?\\s+)?\\d{1,4})*)",
            Pattern.CASE_INSENSITIVE);

    /**
     * A reference to every earlier claim: "前述任一项权利要求", "any one of the preceding claims".
     */
    private static final Pattern ALL_PRECEDING = Pattern.compile(
            "(前述|上述|以上|在先|在前)[^，,。；;\\d]{0,8}权利要求|(preceding|previous|foregoing)\\s+claims?",
            Pattern.CASE_INSENSITIVE);

    /**
     * The numbers and range marks inside one claim reference.
     */
    private static final Pattern REFERENCE_TOKEN = Pattern.compile(
            "\\d{1,4}|[-~～—–至到]|\\bto\\b", Pattern.CASE_INSENSITIVE);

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
            Set<Integer> parents = getParentNumbers(claim.isEmpty() ? claimOut : claim, number);
            PatentRight patentRight = new PatentRight()
                    .setPatentId(params.getPatentId())
                    .setSort(i)
                    .setContent(claim)
                    .setContentOut(claimOut)
                    .setRightName("权要" + number)
                    .setType(parents.isEmpty() ? TYPE_INDEPENDENT : TYPE_DEPENDENT)
                    .setParentSort(parents.isEmpty() ? null : parents.stream()
                            .map(item -> String.valueOf(item - 1))
                            .collect(Collectors.joining(",")));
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
     * Numbers of the earlier claims a claim refers to in its preamble (the text before
     * "其特征在于" / "characterized" / "wherein", or the whole claim without one). An empty set
     * means an independent claim.
     */
    private Set<Integer> getParentNumbers(String claim, int number) {
        Set<Integer> numbers = new TreeSet<>();
        Matcher mark = FEATURE_MARK.matcher(claim);
        String preamble = mark.find() ? claim.substring(0, mark.start()) : claim;
        // The claim's own number ("2.") is not a reference.
        Matcher own = CLAIM_NUMBER.matcher(preamble);
        if (own.lookingAt()) {
            preamble = preamble.substring(own.end());
        }
        for (Pattern pattern : new Pattern[]{CN_REFERENCE, EN_REFERENCE}) {
            Matcher matcher = pattern.matcher(preamble);
            while (matcher.find()) {
                addReferences(matcher.group(1), numbers);
            }
        }
        if (ALL_PRECEDING.matcher(preamble).find()) {
            for (int i = 1; i < number; i++) {
                numbers.add(i);
            }
        }
        // Only earlier claims can be parents.
        numbers.removeIf(item -> item < 1 || item >= number);
        return numbers;
    }

    /**
     * Adds the numbers of one reference ("1或2", "1-3", "1 to 3"), ranges expanded.
     */
    private void addReferences(String reference, Set<Integer> numbers) {
        Matcher matcher = REFERENCE_TOKEN.matcher(reference);
        Integer last = null;
        boolean range = false;
        while (matcher.find()) {
            String token = matcher.group();
            if (Character.isDigit(token.charAt(0))) {
                int value = Integer.parseInt(token);
                if (range && last != null) {
                    for (int i = last + 1; i <= value; i++) {
                        numbers.add(i);
                    }
                }
                numbers.add(value);
                last = value;
                range = false;
            } else {
                range = true;
            }
        }
    }
}
