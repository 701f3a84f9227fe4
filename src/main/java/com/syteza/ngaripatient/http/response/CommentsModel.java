/*
 * An empty class with no fields, no methods and no supertype besides Object.
 */
package com.syteza.ngaripatient.http.response;

public class CommentsModel {
}
