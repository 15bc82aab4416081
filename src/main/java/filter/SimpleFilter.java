package filter;

/**
 * Concrete Filter that adds nothing and keeps all inherited behaviour.
 */
public final class SimpleFilter extends Filter {

}
