// Stand-in for Brigadier's CommandNode: a literal word or a greedy-string argument, with its children.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;

public class CommandNode<S> {
    public final String name;
    public final boolean literal;
    public final Command<S> command;
    public final SuggestionProvider<S> suggestions;
    /**
     * A plain list here, whereas Brigadier maps children by name.
     */
    public final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, boolean literal, Command<S> command, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.literal = literal;
        this.command = command;
        this.suggestions = suggestions;
    }
}
