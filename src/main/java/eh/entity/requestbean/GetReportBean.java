/*
 * Declares no fields or methods, so it carries no data.
 */
package eh.entity.requestbean;

public class GetReportBean {
}
