/*
 * An empty public class with no fields, constructors or methods.
 */
package selnotia.widget;

public class WidgetStub {
}
