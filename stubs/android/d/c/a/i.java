// Stand-in for the image loader's request manager (d.c.a.i): j(url) starts a request for that address.
package d.c.a;

public class i {
    public h j(String url) {
        return new h(url);
    }
}
