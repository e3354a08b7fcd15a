/*
 * Holds one mutable ViewModelState reference, which starts as null.
 */
package unnamed;

public final class ViewModelHolder {

    public ViewModelState viewModel;
}
