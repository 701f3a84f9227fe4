/*
 * Declares nothing beyond what every Java class inherits from Object.
 */
package eh.entity.bus;

public class CreatReportBean {
}
