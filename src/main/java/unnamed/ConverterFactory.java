/*
 * Factory contract whose create turns a qz3 source into an r34.
 */
package unnamed;

public interface ConverterFactory extends s11 {
    r34 create(qz3 source);
}
