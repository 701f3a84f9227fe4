package eh.entity.cdr;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * A document attached to a record; docContent is the id of its uploaded file.
 */
public class Otherdoc implements Serializable {
    /**
     * Names of the document types; docType is an index into this list.
     */
    public static List<String> mDocTypeDic = Arrays.asList("病历", "检查单", "化验单", "处方", "影像", "其他");

    private String docType;
    private String docName;
    private String docFormat;
    private Integer docContent;

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocFormat(String docFormat) {
        this.docFormat = docFormat;
    }

    public Integer getDocContent() {
        return docContent;
    }

    public void setDocContent(Integer docContent) {
        this.docContent = docContent;
    }
}
