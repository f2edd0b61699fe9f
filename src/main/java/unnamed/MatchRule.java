/*
 * Abstract rule over Anchor values that carries a list of clauses. Subclasses decide what it
 * matches, what it excludes and how it simplifies into another rule.
 */
package unnamed;

import java.util.ArrayList;

public abstract class MatchRule {
    public ArrayList clauses;

    public abstract boolean matches(Anchor anchor);

    public abstract MatchRule simplify();

    public abstract boolean excludes(Anchor anchor);
}
