/*
 * Mutable triple of ints that is compared and hashed field by field.
 */
package imaging;

public class IntTriple {

    public int first;
    public int second;
    public int third;

    /**
     * The parameters named red, green and blue land in first, second and third, in that order.
     */
    public IntTriple(int red, int green, int blue) {
        super();
        this.first = red;
        this.second = green;
        this.third = blue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Compares exact classes, so an instance never equals one of a subclass.
        if (o == null || getClass() != o.getClass())
            return false;
        IntTriple other = (IntTriple)o;
        if (first != other.first)
            return false;
        else if (second != other.second)
            return false;
        return third == other.third;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3) gives 31 * 1 + 2 = 33, then 31 * 33 + 3 = 1026; equal triples always
        // hash alike.
        int result = first;
        result = 31 * result + second;
        result = 31 * result + third;
        return result;
    }
}
