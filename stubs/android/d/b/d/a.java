// Stand-in for the networking library's error (d.b.d.a): the failure of a request, with its cause.
package d.b.d;

public class a extends Exception {
    public a(Throwable cause) {
        super(cause);
    }
}
