package retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Sends the call as a JSON envelope {serviceId, method, body: [@ArrayItem args]}; see com.welveno.http.JsonPostProxy. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NgariJsonPost {
    String serviceId();

    String method();
}
