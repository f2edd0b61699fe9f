/*
 * NavigationResult holding an index range, an attribute map and a selection callback. navigate
 * sends the owner node's layout coordinates to onComplete, and the getters return the constructor
 * values unchanged.
 */
package unnamed;

import java.util.Map;

public final class ResultNavigator
implements NavigationResult {
    public final MeasureContext navigation;
    public final NodeHolder owner;
    public final BoxWriter onComplete;
    public final int firstIndex;
    public final int lastIndex;
    public final Map attributes;
    public final BoxWriter onSelected;

    public ResultNavigator(int firstIndex, int lastIndex, Map attributes, BoxWriter onSelected, MeasureContext navigation, NodeHolder owner, BoxWriter onComplete) {
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.attributes = attributes;
        this.onSelected = onSelected;
        this.navigation = navigation;
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override
    public final void navigate() {
        ThemeTokens themeTokens = this.owner.node;
        boolean bl = this.navigation.isLookahead();
        BoxWriter boxWriter = this.onComplete;
        // In a lookahead pass the outer coordinator's lookahead coordinates are preferred. If that
        // layer is null, or the pass is not lookahead, its regular coordinates are sent instead,
        // so onComplete runs exactly once per call.
        if (bl) {
            LookaheadLayer lookahead = ((LayoutCoordinator) themeTokens.nodes.outer).lookahead;
            if (lookahead != null) {
                boxWriter.invoke(lookahead.coordinates);
                return;
            }
        }
        boxWriter.invoke(((LayoutCoordinator) themeTokens.nodes.outer).coordinates);
    }

    @Override
    public final Map getAttributes() {
        return this.attributes;
    }

    @Override
    public final int getLastIndex() {
        return this.lastIndex;
    }

    @Override
    public final int getFirstIndex() {
        return this.firstIndex;
    }

    @Override
    public final BoxWriter getOnSelected() {
        return this.onSelected;
    }
}
