/*
 * Converts single indices forward and backward, and range starts and exclusive ends, between a
 * previous and a current index space.
 */
package unnamed;

public interface IndexMapper {
    int mapForward(int previousIndex);

    int mapBackward(int currentIndex);

    int scaleStart(int previousStart);

    int scaleEnd(int previousEndExclusive);
}
