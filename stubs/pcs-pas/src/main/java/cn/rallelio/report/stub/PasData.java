package cn.rallelio.report.stub;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Part of the stand-in for PCS, PAS and the mail sender.
 * PAS data read from pas.json and held in memory: patents (imports add to them), the custom fields
 * of projects with their options, and dictionary items.
 */
@Data
public class PasData {

    private List<Patent> patents;

    private List<ProjectField> fields;

    private List<PcsData.DictItem> dicts;

    /**
     * A copy of the patents, in the order they were stored.
     */
    public synchronized List<Patent> listPatents() {
        return new ArrayList<>(patents);
    }

    /**
     * Stores an imported patent: a patent with the same number takes over its given values and the
     * import task; a new one gets the next id.
     */
    public synchronized Patent savePatent(Patent patent, Integer importTaskId) {
        Patent stored = patents.stream().filter(item -> item.getPatentNo().equals(patent.getPatentNo()))
                .findFirst().orElse(null);
        if (stored == null) {
            patent.setId(patents.stream().mapToInt(Patent::getId).max().orElse(0) + 1);
            patent.setProjectIds(new ArrayList<>());
            patent.setImportTaskIds(new ArrayList<>());
            patent.setFields(new ArrayList<>());
            patents.add(patent);
            stored = patent;
        } else {
            if (patent.getName() != null) stored.setName(patent.getName());
            if (patent.getAbstractStr() != null) stored.setAbstractStr(patent.getAbstractStr());
            if (patent.getApplicationNo() != null) stored.setApplicationNo(patent.getApplicationNo());
            if (patent.getApplicationDate() != null) stored.setApplicationDate(patent.getApplicationDate());
            if (patent.getPublicDate() != null) stored.setPublicDate(patent.getPublicDate());
            if (!patent.getApplicant().isEmpty()) stored.setApplicant(patent.getApplicant());
            if (!patent.getObligee().isEmpty()) stored.setObligee(patent.getObligee());
            if (patent.getIpc() != null) stored.setIpc(patent.getIpc());
            if (patent.getCpc() != null) stored.setCpc(patent.getCpc());
            if (patent.getClaim() != null) stored.setClaim(patent.getClaim());
            if (!patent.getQuote().isEmpty()) stored.setQuote(patent.getQuote());
        }
        if (!stored.getImportTaskIds().contains(importTaskId)) {
            stored.getImportTaskIds().add(importTaskId);
        }
        return stored;
    }

    /**
     * A patent; patentNo and publicNo are both its publication number. The claim text is given
     * out only by the claim call.
     */
    @Data
    public static class Patent {
        private Integer id;
        private String patentNo;
        private String publicNo;
        private String applicationNo;
        private String name;
        private String abstractStr;
        private List<Named> applicant;
        private List<Named> obligee;
        private String applicationDate;
        private String publicDate;
        private String ipc;
        private String cpc;
        private String upc;
        private String quote;
        private String abstractPath;
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
        private String claim;
        private List<Integer> projectIds;
        private List<Integer> importTaskIds;
        private List<FieldValue> fields;
    }

    @Data
    public static class Named {
        private String name;
    }

    /**
     * The option (key) a patent has in a custom field.
     */
    @Data
    public static class FieldValue {
        private Integer fieldId;
        private Integer key;
    }

    /**
     * A custom field of a project with its options.
     */
    @Data
    public static class ProjectField {
        private Integer id;
        private Integer projectId;
        private String name;
        private Integer type;
        private List<Option> options;
    }

    @Data
    public static class Option {
        private Integer key;
        private String label;
    }
}
