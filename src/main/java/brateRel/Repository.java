package brateRel;

/**
 * Base class for all brateRel Repositories.
 */
public class Repository
{
}
