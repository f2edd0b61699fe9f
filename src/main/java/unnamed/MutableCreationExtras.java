package unnamed;

public final class MutableCreationExtras extends BaseExtras {
    /**
     * Copies the entries of initialExtras; a null argument throws.
     */
    public MutableCreationExtras(BaseExtras initialExtras) {
        initialExtras.getClass();
        this.map.putAll(initialExtras.map);
    }
}
