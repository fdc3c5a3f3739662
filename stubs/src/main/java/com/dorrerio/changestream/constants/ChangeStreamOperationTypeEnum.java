package com.dorrerio.changestream.constants;

/**
 * Stand-in for the change stream library's operation types, named as OperationType.getValue()
 * spells them.
 */
public enum ChangeStreamOperationTypeEnum {
  insert, update, replace, delete;
}
