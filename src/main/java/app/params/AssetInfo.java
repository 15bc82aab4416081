package app.params;

/**
 * A typed shader parameter value: it is stored in projects as text (value / setValue), copied per
 * use, and handed to GL as a uniform.
 */
public abstract class AssetInfo {

    public abstract Object value();

    public abstract AssetInfo copy();

    /**
     * Must accept the text that value() returns, so projects load back what they saved.
     */
    public abstract void setValue(String value);

    public abstract void setUniform(int location);
}
