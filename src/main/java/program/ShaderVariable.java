package program;

/**
 * The location of a uniform or attribute in a linked program.
 */
public final class ShaderVariable {
    public final String name;
    /**
     * uniform() and attribute() only build one for a location of 0 or more.
     */
    public final int location;

    public ShaderVariable(String name, int location) {
        this.name = name;
        this.location = location;
    }
}
