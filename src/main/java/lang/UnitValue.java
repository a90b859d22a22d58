package lang;

/** The value of a call that has no result. */
public enum UnitValue { INSTANCE }
