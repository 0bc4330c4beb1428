// Stand-in for Brigadier's ArgumentBuilder: collects a node's children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> argument) {
        // Same-named children stay separate nodes here, unlike Brigadier, whose addChild merges
        // them.
        children.add(argument.build());
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected abstract T getThis();

    public abstract CommandNode<S> build();

    protected CommandNode<S> build(String name, boolean literal, SuggestionProvider<S> suggestions) {
        CommandNode<S> node = new CommandNode<>(name, literal, command, suggestions);
        node.children.addAll(children);
        return node;
    }
}
