// Stand-in for the networking library's request priority (d.b.b.i).
package d.b.b;

public enum i {
    LOW, MEDIUM, HIGH
}
